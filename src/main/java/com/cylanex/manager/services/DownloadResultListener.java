/*
 * Turns download-manager callbacks for one advertisement file of a given type into a single
 * success or failure report through DownloadMannager.sendResponce. A completed task has its saved
 * file handed to FileManager. A lost connection with status -55 switches to a direct Volley GET:
 * the file name is taken from the response headers or the URL, and the bytes are saved. Other 4xx
 * codes, except 408, delete the advertisement instead. Any other failure schedules a new
 * DownloadMannager.downloadFile call with tryNo+1 until tryNo reaches tryMax. Every callback,
 * including the retry closures, reads the same final fields set in the constructor.
 */
package com.cylanex.manager.services;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cylanex.manager.FileManager;
import com.cylanex.manager.connect.annotation.FileRequest;
import com.cylanex.manager.connect.download.database.elements.Task;
import com.cylanex.manager.connect.download.report.listener.DownloadManagerListener;
import com.cylanex.manager.connect.filedownloader.StringTokenizer;
import com.cylanex.manager.services.annotation.JAdvertise;
import com.cylanex.tools.Log;
import com.cylanex.tools.NewRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

class DownloadResultListener implements DownloadManagerListener {

    final JAdvertise advertisement;
    final Context context;
    final int type;
    /**
     * Attempt number of this download; retries happen while tryMax - tryNo > 0, so with tryMax 3 a
     * first try of 1 leads to tries 2 and 3, and the failure is sent at 3.
     */
    final int tryNo;
    final RequestResponse requestResponse;
    final int tryMax;
    public DownloadResultListener(JAdvertise advertisement, Context context, int type,RequestResponse requestResponse,
                                  int tryMax ,int tryNo) {
        this.advertisement = advertisement;
        this.context = context;
        this.type = type;
        this.requestResponse = requestResponse;
        this.tryMax = tryMax;
        this.tryNo = tryNo;
    }

    /**
     * Keeps only the text after the last '/' or '\\'; when neither occurs, lastIndexOf gives -1
     * and +1 keeps the whole name, so "a/b\\c.png" gives "c.png" and "ad.mp4" stays as is. "." and
     * ".." come back as "_" and "__", and null passes through.
     */
    private static String baseName(String name) {
        if (name == null) {
            return null;
        }
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (base.equals(".") || base.equals("..")) {
            return base.replace('.', '_');
        }
        return base;
    }

    @Override
    public void OnDownloadStarted(long taskId) {
    }

    @Override
    public void OnDownloadPaused(long taskId) {

    }

    @Override
    public void onDownloadProcess(long taskId, double percent, long downloadedLength) {

    }

    @Override
    public void OnDownloadFinished(long taskId) {

    }

    @Override
    public void OnDownloadRebuildStart(long taskId) {

    }

    @Override
    public void OnDownloadRebuildFinished(long taskId){

    }

    /**
     * Builds the path as save_address/name.extension. A null extension leaves a trailing dot, as
     * in "dir/ad.". On any exception the trace is printed and a failure is sent.
     */
    @Override
    public void OnDownloadCompleted(Task task) {
        try {
            FileManager.saveToFile(advertisement,task.save_address +
                            File.separator +
                            task.name + "." +
                            (task.extension == null ? "" : task.extension) , context,
                    type);
            DownloadMannager.sendResponce(requestResponse,advertisement,true);
        } catch (Throwable e) {
            e.printStackTrace();
            DownloadMannager.sendResponce(requestResponse,advertisement,false);
        }
    }

    @Override
    public void connectionLost(long taskId,int statusCode) {
        // Only status -55 takes the Volley path; every other code goes to the delete-or-retry
        // branch below.
        if (statusCode == -55){
            // Fall back to a direct Volley download of the file
            ArrayList<FileRequest> requests = new ArrayList<>();
            FileRequest request = new FileRequest(Request.Method.GET, DownloadMannager.fixUrl(advertisement.getUrlByType(type),context)
                    , new Response.Listener<byte[]>() {
                        @Override
                        public void onResponse(byte[] response) {
                            HashMap<String,String> parsed = new HashMap<>();
                            try {
                                if (response != null) {
                                    String fileName;

                                    try {
                                        // The name is the second token from the tokenizer with "="
                                        // as delimiter, with ':' turned into '.'; any exception
                                        // here, including a missing header, switches to the
                                        // URL-based name.
                                        String disposition = requests.get(0).responseHeaders.get("Content-Disposition").toString();
                                        StringTokenizer tokenizer = new StringTokenizer(disposition, "=");
                                        fileName = tokenizer.toArray()[1].replace(":", ".");

                                    }catch (Exception e){
                                        // The URL supplies a filename and extension, and a
                                        // Content-Type such as "video/mp4" replaces that extension
                                        // with its last '/' part, "mp4".
                                        HashMap<DownloadMannager.FileEnum,String > urlName = DownloadMannager.getFileName(advertisement.getUrlByType(type));
                                        try {
                                            String contentType = requests.get(0).responseHeaders.get("Content-Type").toString();
                                            String[] typeParts = contentType.split("/");
                                            urlName.put(DownloadMannager.FileEnum.extention, typeParts[typeParts.length - 1]);
                                        }catch (Exception ignored){
                                            // keep the extension taken from the URL
                                        }
                                        // Without a filename entry the lookup yields null, which
                                        // baseName passes on unchanged.
                                        if (urlName.containsKey(DownloadMannager.FileEnum.filename)){
                                            fileName = urlName.get(DownloadMannager.FileEnum.filename);
                                            fileName+= "." + urlName.get(DownloadMannager.FileEnum.extention);
                                        }else {
                                            fileName = urlName.get(DownloadMannager.FileEnum.filename);
                                        }
                                    }

                                    // Any directory part in a header- or URL-derived name is
                                    // stripped before it reaches saveToFile.
                                    fileName = baseName(fileName);
                                    String path = FileManager.saveToFile(advertisement,
                                            fileName, context, response, type);
                                    // Only a non-null saved path counts as success; a null
                                    // response, a null path or an exception all end at the failure
                                    // report below.
                                    if (path != null) {
                                        parsed.put("resume_path", path);

                                        DownloadMannager.sendResponce(requestResponse,advertisement,
                                                true);
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                                Log.d("KEY_ERROR","UNABLE TO DOWNLOAD FILE");
                                e.printStackTrace();
                            }
                            DownloadMannager.sendResponce(requestResponse,advertisement,false);
                        }

                    }
                    , new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A Volley error retries through runRunnable with tryNo+1 as its second
                    // argument, or reports failure once the tries are used up.
                    if (tryMax-tryNo > 0){

                        DownloadMannager.runRunnable(new NewRunnable() {
                            @Override
                            public void runn() {
                                DownloadMannager.downloadFile(advertisement,context,requestResponse,type,tryNo + 1,tryMax);
                            }
                        },tryNo+1);
                    }else DownloadMannager.sendResponce(requestResponse,advertisement,false);
                }
            }, null);
            requests.add(request);
            DownloadMannager.getRequestQueue(context).add(request);
        }else {
            // Integer division maps 400–499 to 4 (404 / 100 = 4). 408 is excluded and goes on to
            // retry; the other 4xx codes delete the advertisement and return without sending any
            // response.
            if (statusCode / 100 == 4) {
                if (statusCode != 408){
                    VirtualServer.GetServer(context).deleteAdvertise(advertisement);
                    return;
                }
            }
            if (tryMax-tryNo > 0){
                DownloadMannager.runRunnable(new NewRunnable() {
                    @Override
                    public void runn() {
                        DownloadMannager.downloadFile(advertisement,context,requestResponse,type,tryNo + 1,tryMax);
                    }
                },tryNo+1);
            }else DownloadMannager.sendResponce(requestResponse,advertisement,false);

        }
    }
}
