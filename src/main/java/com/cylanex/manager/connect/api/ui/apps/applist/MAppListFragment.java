/*
 * Shows a grid of other apps fetched through AdManager. onCreateView builds the grid with a column
 * count taken from the screen width and attaches an adapter holding an empty JAppList. It then
 * reads connection settings from the fragment arguments and starts a worker thread. That thread
 * gets an AdManager with those settings, calls getOtherAppList and posts the result to the main
 * looper, where adapter.setData fills the grid. If the fetch fails, the stack trace is printed and
 * the grid stays empty.
 */
package com.cylanex.manager.connect.api.ui.apps.applist;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylanex.manager.connect.api.AdManager;
import com.cylanex.manager.services.annotation.JAppList;

import com.lock.app.pro.applockerpro.webmob.R;

public class MAppListFragment extends Fragment {
    private AppListAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Set from the fragment arguments in onCreateView, and both server fields read the same
     * "apiServer" key.
     */
    String apiServerSelfSigned;
    String apiServerSSl;
    String appID;
    String vType;
    String vCode;
    String lng;
    String lng2;
    boolean isDebug;
    /**
     * Converts the width from pixels to dp, divides by 150 and truncates. For example, 1080px at
     * density 2.625 is about 411dp, and 411 / 150 = 2.74 gives 2 columns.
     */
    private int calculateSpanCount(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float screenWidthInDp = metrics.widthPixels / metrics.density;
        // Assuming 150dp is the width per icon
        return (int) (screenWidthInDp / 150);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_applist, container, false); // Inflate the layout

        recyclerView = view.findViewById(R.id.list);

        int spanCount = calculateSpanCount(requireContext());
        // Set GridLayoutManager with calculated span count
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), spanCount);
        recyclerView.setLayoutManager(layoutManager);

        // Set up the adapter with empty data (will be updated later)
        adapter = new AppListAdapter(requireContext(), new JAppList());
        recyclerView.setAdapter(adapter);

        // Arguments must be present; a missing string key yields null, which is passed on to
        // AdManager.
        apiServerSelfSigned = getArguments().getString("apiServer");
        apiServerSSl =  getArguments().getString("apiServer");
        appID =  getArguments().getString("appID");
        vType =  getArguments().getString("vType");
        vCode =  getArguments().getString("vCode");
        lng =  getArguments().getString("lng");
        lng2 =  getArguments().getString("lng2");
        isDebug = getArguments().getBoolean("isDebug");

        // Load data from API in a background thread

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // AdManager.getInstance and getOtherAppList run on this worker thread, keeping
                    // them off the UI thread.
                    AdManager manager = AdManager.getInstance(apiServerSelfSigned,apiServerSSl,appID,vType,vCode,lng,
                            lng2,
                            isDebug
                    );
                    JAppList appList = manager.getOtherAppList();

                    Handler handler = new Handler(Looper.getMainLooper());

                    // Update UI on the main thread with the fetched data, retrying until the post is accepted
                    while (!handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // RecyclerView adapters must be changed on the main thread, which is
                            // why this runs inside the posted Runnable.
                            adapter.setData(appList);
                        }
                    })){}
                } catch (Throwable e) {
                    // Catching Throwable keeps any error from the fetch from ending the process
                    // through the worker thread.
                    e.printStackTrace(); // Log the error stack trace
                }
            }
        }).start();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Only the superclass teardown runs here; the recyclerView and adapter fields keep their
        // references.
        super.onDestroyView();
    }
}
