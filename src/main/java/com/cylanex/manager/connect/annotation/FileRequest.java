/*
 * Volley request that hands the raw response body to a listener as bytes instead of text. Caching
 * is turned off, getParams supplies the form fields Volley encodes into the body, and the response
 * headers are stored on a public field before the bytes are delivered.
 */
package com.cylanex.manager.connect.annotation;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

public class FileRequest extends Request<byte[]> {

        private final Response.Listener<byte[]> mListener;
        private Map<String, String> mParams;
        public  Map<String, String> responseHeaders;

        public FileRequest(int method, String url, Response.Listener<byte[]> listener,
                           Response.ErrorListener errorListener, HashMap<String, String> mParams) {
            super(method, url, errorListener);
            // this request would never use cache.
            setShouldCache(false);
            mListener = listener;
            this.mParams = mParams;
        }

        @Override
        public Map<String, String> getParams() {
            return mParams;
        }
        
        @Override
        public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            // The headers are kept on the request because only the bytes travel on to the
            // listener, so they can be read there.
            responseHeaders=response.headers;
            return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        public void deliverResponse(byte[] response) {
            // Volley calls this on its delivery thread, which is the main thread by default.
            mListener.onResponse(response);
        }
    }
