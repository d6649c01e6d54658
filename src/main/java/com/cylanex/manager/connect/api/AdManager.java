/*
 * Fetches promotional content from a remote API and decides which advertisement to show for a tag.
 * A process-wide singleton holds connection settings, which every getInstance call overwrites, and
 * two maps keyed by tag: the fetched ad list and a round-robin cursor into it. The first
 * handleAdvertise call for a tag fetches the list, saves its ads to the database and shows ads of
 * other kinds at once. Later calls only walk the cached list. reset and resetByTime clear both
 * maps, so the next request for a tag fetches again.
 */
package com.cylanex.manager.connect.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.cylanex.CylanexSys;
import com.cylanex.advertiseInterfaces.AdStateListener;
import com.cylanex.manager.db.DbInspector;
import com.cylanex.manager.services.VirtualServer;
import com.cylanex.manager.services.annotation.JAdvertise;
import com.cylanex.manager.services.annotation.JAppList;
import com.cylanex.manager.services.annotation.fieldname;
import com.cylanex.manager.views.interstitialViews.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import com.lock.app.pro.applockerpro.webmob.R;

public class AdManager {
    /**
     * Read only when the first getInstance call creates the singleton, and the instance keeps
     * whatever context this held at that moment.
     */
    public static Context applicationcContext;
    private static AdManager singleton = null;

    /**
     * Creation time of the singleton in milliseconds. resetByTime measures cache age from it, and
     * nothing here updates it.
     */
    long createTime=0;
    String apiServerSelfSigned;
    String apiServerSSl;
    boolean isDebug;
    String appID;
    String vType;
    String vCode;
    String lng;
    String lng2;

    /**
     * A tag mapped to null marks a failed fetch but still counts as present, so it is not fetched
     * again until the maps are cleared.
     */
    HashMap<String,ArrayList<JAdvertise>> adList=new HashMap<>();
    /**
     * Holds the position where the next search for a tag starts. The value can exceed the list
     * size because it is reduced modulo the size when read.
     */
    HashMap<String,Integer> adListIndex=new HashMap<>();

    Context context;
    JAppList jaapps;


    private AdManager(Context context)
    {
        this.context=context;
    }


    /**
     * The dark flag comes from the daynight string resource and stays false if that lookup throws.
     * The debug field is added only when isDebug is set.
     */
    private void addExtraData(HashMap<String,String> mapdata)
    {
        boolean isDark=false;
        try {
            isDark=context.getString(R.string.daynight).equals("night");
        }catch (Throwable e)
        {

        }
        mapdata.put("dark",""+isDark);
        mapdata.put("lng",lng);
        mapdata.put("pp",appID);
        mapdata.put("vcode",vCode);
        mapdata.put("vtype",vType);
        mapdata.put("tag",CylanexSys.getPromotionId(context));
        mapdata.put("lng2",lng2);
        mapdata.put("wtime",""+CylanexSys.getPassedWaittimeInSec(context));

        if (isDebug)
            mapdata.put("debug","1");
    }

    /**
     * Creates the singleton on first use and replaces its settings with the arguments on every
     * call, so the latest caller's servers, ids and language apply to all later requests. The
     * method is synchronized so that two first calls cannot create two instances.
     */
    public static synchronized AdManager getInstance(String apiServerSelfSigned,String apiServerSSl,String appID,String vType,String vCode,String lng,String lng2,boolean isDebug) {
        if (singleton == null) {
            singleton = new AdManager(applicationcContext);
            singleton.createTime=System.currentTimeMillis();
        }
        singleton.apiServerSelfSigned=apiServerSelfSigned;
        singleton.apiServerSSl=apiServerSSl;
        singleton.appID=appID;
        singleton.vType=vType;
        singleton.vCode=vCode;
        singleton.lng=lng;
        singleton.isDebug=isDebug;
        singleton.lng2=lng2;
        return singleton;
    }

    public static void reset()
    {
        if (singleton!=null)
        {
            singleton.adList=new HashMap<>();
            singleton.adListIndex=new HashMap<>();
        }
    }

    /**
     * Clears both caches once more than timeToReset milliseconds have passed since the singleton
     * was made. Because createTime is never refreshed, every call after that age also clears them.
     */
    public static void resetByTime(long timeToReset)
    {
        if (singleton!=null) {
            if (System.currentTimeMillis() - singleton.createTime > timeToReset)
            {
                singleton.adList=new HashMap<>();
                singleton.adListIndex=new HashMap<>();
            }
        }
    }



    /**
     * Sends the tag plus the shared fields as one JSON object with header v set to 2, and returns
     * the reply text unparsed for the caller to decode.
     */
    public String getAdvs(String tag) {

        HashMap<String,String> data=new HashMap<>();
        data.put("Atag",tag);
        addExtraData(data);
        String jsonData = new Gson().toJson(data);

        HashMap<String,String> headermap=new HashMap<>();
        headermap.put("v","2");

        String res=FallbackNetWorkManager.sendRequestToApiSection(jsonData, true, getTimeOut(),apiServerSelfSigned,apiServerSSl,headermap,"apps","data");

        Log.d("server",res);

        return res;
    }


    /**
     * The parsed list is cached only when parsing yields an object. A thrown error or a null
     * result leaves jaapps null, so the next call fetches again.
     */
    public JAppList getOtherAppList()
    {
        if (jaapps==null) {

            try {
                Type listType = new TypeToken<JAppList>() {
                }.getType();
                Gson gson = new GsonBuilder().setFieldNamingStrategy(fieldname.IDENTITY).create();
                jaapps = gson.fromJson(getAdvs("appList"), listType);
            }catch (Throwable e)
            {
                e.printStackTrace();
            }
        }

        return jaapps;
    }

    public AppCompatActivity activity;
    public void getOtherApps(final View view)
    {
        // The handler is bound to the main looper so the view is only touched on the UI thread
        // while the fetch runs on the worker thread.
        final Handler handler=new Handler(Looper.getMainLooper());

        new Thread(new Runnable() {
            @Override
            public void run() {

                JAppList apps=getOtherAppList();

                // post returns false when the message cannot be queued, and the empty loop body
                // retries until it is accepted.
                while (!handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (apps!=null) {
                            view.setVisibility(View.VISIBLE);
                            // Only a LottieAnimationView loads the animation URL; any other view
                            // is just made visible.
                            String lotfile=apps.lottieFile;

                            if (lotfile!=null) {
                                if (view instanceof LottieAnimationView) {
                                    ((LottieAnimationView) view).setAnimationFromUrl(lotfile, lotfile);
                                }
                            }
                        }else
                        {
                            view.setVisibility(View.GONE);
                        }
                    }
                })){}


            }
        }).start();
    }




    /**
     * Returns an ad of mainType for the tag, or null. A cursor rotates through the cached list so
     * that repeated calls return different matching ads. On the first call for a tag, any
     * throwable during the fetch or the side effects records the tag as failed.
     */
    public JAdvertise handleAdvertise(int mainType, String adTag , Context context)
    {
        try {
            if (!adList.containsKey(adTag)) {
                Type listType = new TypeToken<ArrayList<JAdvertise>>() {
                }.getType();
                Gson gson = new GsonBuilder().setFieldNamingStrategy(fieldname.IDENTITY).create();
                // fieldname.IDENTITY makes Gson map JSON keys to fields by their declared names.
                adList.put(adTag, gson.fromJson(getAdvs(adTag), listType));

                adListIndex.put(adTag, 0);

                //SAVE FETCHED ADS AND SHOW THOSE OF OTHER TYPES RIGHT AWAY.
                for (JAdvertise ad : adList.get(adTag)) {
                    // An ad whose canSave is false is neither stored nor shown here.
                    if (ad.canSave(context)) {
                        ad.saveToDb(context, true);

                        try {
                            // Banners and ads of the requested type are left for the selection
                            // below. Only ads of other types are shown immediately.
                            if (ad.adv_type == JAdvertise.MAIN_TYPE_BANER || ad.adv_type == mainType) {
                                continue;
                            }

                            // Reloads the saved row by id so that isWatched reflects the stored
                            // state rather than the freshly parsed object.
                            ad = DbInspector.select(
                                    "select * from " + "JAdvertise" +
                                            " where id=?",
                                    new String[]{"" + ad.id},
                                    JAdvertise.class,
                                    context).get(0);

                            if (ad.isWatched()) {
                                continue;
                            }

                            if (
                                    ad.getMainType() == JAdvertise.MAIN_TYPE_INTERSTITIAL) {

                                // Interstitials are shown with a listener that ignores every state
                                // change. Ads of any other main type go to the VirtualServer by
                                // id.
                                InterstitialAd.show(ad, context, new AdStateListener() {
                                    @Override
                                    public void notAvailable(int resId) {

                                    }

                                    @Override
                                    public void isShowing(int resId) {

                                    }

                                    @Override
                                    public void wasDismissed(int resId) {

                                    }
                                });
                            } else
                                VirtualServer.GetServer(context).showAdvertise(ad.id);

                        } catch (Throwable e) {
                            // A failure on one ad is only logged, and the loop moves on to the
                            // next ad.
                            e.printStackTrace();
                        }

                    }
                }
            }
        }catch (Throwable e)
        {
            // Storing null keeps the tag marked as fetched. The selection below then finds no list
            // and returns null.
            adList.put(adTag,null);
        }



        try {
            // GETTING ADS
            if (adList.containsKey(adTag)) {
                ArrayList<JAdvertise> adlst = adList.get(adTag);
                if (adlst != null && !adlst.isEmpty()) {
                    JAdvertise ret = null;
                    int indx = 0;
                    if (adListIndex.containsKey(adTag)) {
                        indx = adListIndex.get(adTag);
                    }
                    int checked = 0;
                    // Example: the list is [A, B, C], the cursor is 1, and only C matches mainType
                    // and can be saved. B is tried with checked 1 and rejected, then C is tried
                    // with checked 2 and returned. The cursor is saved as 3, so the next call
                    // starts at 3 % 3 = 0 with A.
                    do {
                        indx = indx % adlst.size();
                        ret = adlst.get(indx);
                        indx++;
                        checked++;

                        // A type mismatch or a false canSave turns the candidate into null.
                        ret = ret.getMainType() == mainType ? ret : null;

                        ret = ret == null ? null : ((!ret.canSave(context)) ? null : ret);


                        // The search continues until every entry has been tried once. After a full
                        // pass with no match, ret stays null and the cursor has advanced by the
                        // list size.
                        if (ret == null && checked < adlst.size()) {
                            continue;
                        }

                        break;
                    } while (true);
                    // The cursor is saved even when nothing matched, so the next search starts
                    // further along.
                    adListIndex.put(adTag, indx);
                    if (ret != null)
                        return ret;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }


        return null;
    }




    /**
     * Timeout value passed with every request in getAdvs.
     */
    public long getTimeOut()
    {
        return 120;
    }


}
