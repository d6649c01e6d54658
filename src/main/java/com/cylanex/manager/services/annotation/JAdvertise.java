/*
 * Represents one ad record that is filled from JSON and stored as a database row. The JSON can use
 * either of two key sets, the JsonName keys or the JsonNameNew keys, and the row uses the Column
 * fields. Several fields are packed strings that the methods split and read: how_to_response_state
 * is a comma list, bg and fg are colon-separated ARGB values, timeing is a colon pair, and the
 * links come from a map. canSave decides whether a record may be kept or shown, and saveToDb picks
 * insert or delete from operation_event. setshowed and setClicked update both the object and its
 * row, so selectAllNotShowed stops returning that ad.
 */
package com.cylanex.manager.services.annotation;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylanex.manager.FileManager;
import com.cylanex.manager.connect.HttpRequestModel;
import com.cylanex.manager.connect.annotation.DefualtValue;
import com.cylanex.manager.db.DbInspector;
import com.cylanex.manager.db.annotation.Column;
import com.cylanex.manager.db.annotation.EncodingType;
import com.cylanex.manager.db.annotation.IsId;
import com.cylanex.manager.db.annotation.JsonName;
import com.cylanex.manager.db.annotation.JsonNameNew;
import com.cylanex.manager.services.DownloadMannager;
import com.cylanex.manager.services.VirtualServer;
import com.cylanex.tools.Log;
import com.cylanex.tools.PhoneInfoTool;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

public class JAdvertise implements KeepMe {
    /**
     * The values 0 to 2 are positions in the comma list how_to_response_state that isResponseType
     * reads. They are also the first digit of the link keys that getResponseLink looks up.
     */
    public static final int RESPONSE_TYPE_CLICK = 0;
    public static final int RESPONSE_TYPE_SHOW = 1;
    public static final int RESPONSE_TYPE_INSTALL = 2;
    public static final int RESPONSE_TYPE_ALL = 4;
    public static final int MAIN_TYPE_BANER = 1;
    public static final int MAIN_TYPE_NOTIFI = 2;
    public static final int MAIN_TYPE_INTERSTITIAL = 3;
    public static final int MAIN_TYPE_VIDEO = 4;
    public static final int MAIN_TYPE_BADGER = 5;
    public static final int MAIN_TYPE_SHOW_AIM = 6;
    public static final int MAIN_TYPE_WEB_RANK = 7;
    public static final int MAIN_TYPE_DEVELOPER = 9;

    /**
     * These are bit flags that setGravity tests against adv_Info.advtype. The bit for 16 is not a
     * flag here, and an advtype of exactly 16 is treated as having no gravity bits.
     */
    public static final int SHOW_AIM_GRAVITY_TOP = 1;
    public static final int SHOW_AIM_GRAVITY_LEFT = 2;
    public static final int SHOW_AIM_GRAVITY_RIGHT = 4;
    public static final int SHOW_AIM_GRAVITY_BOTTOM = 8;
    public static final int SHOW_AIM_GRAVITY_CENTER_HORIZONTAL = 32;
    public static final int SHOW_AIM_GRAVITY_CENTER = 64;
    public static final int SHOW_AIM_GRAVITY_CENTER_VERTIACAL = 128;


    public static final int NOTIFI_TYPE_BIGIMAGE = 1;
    public static final int NOTIFI_TYPE_INBOX = 2;
    public static final int NOTIFI_TYPE_BIG_BIG_IMAGE = 3;

    public static final int INTERSTITIAL_TYPE_HTML_URL = 1;
    public static final int INTERSTITIAL_TYPE_IMAGE = 2;
    public static final int INTERSTITIAL_TYPE_IMAGE_TEXT = 3;
    public static final int INTERSTITIAL_TYPE_ADAD = 4;
    public static final int INTERSTITIAL_TYPE_HTML_CONTENT = 6;

    public static final int BANER_TYPE_IMAGE_TEXT = 1;
    public static final int BANER_TYPE_WEB_VIEW_HTML_URL = 2;
    public static final int BANER_TYPE_OTHERBANNERS = 3;
    public static final int BANER_TYPE_MAGNET = 4;
    public static final int BANER_TYPE_WEB_VIEW_HTML_CONTENT = 5;



    public static final int VIDEO_TYPE_DEFAULT = 1;
    public static final int VIDEO_TYPE_ADAD = 2;



    public static final int APP_STATE_NOT_PAID = 0;
    public static final int APP_STATE_PAID = 1;

    public static final int SHOWSTRATEGY_ALL = 0;
    public static final int SHOWSTRATEGY_ONLY_NOTPAID_AND_FREE = 1;
    public static final int SHOWSTRATEGY_ONLY_PAID = 2;



    public static final int DEVELOPER_SIMPLE_MESSAGE = 1;
    public static final int DEVELOPER_AIMED_MESSAGE = 2;






    @Column
    @JsonName("show_strategy")
    @JsonNameNew("c2")
    @Expose
    public  int show_strategy;

    @Column
    @IsId
    @JsonName("id")
    @JsonNameNew("a")
    @Expose
    public long id;


    /**
     * This local 0/1 flag has no JSON name and is set to 1 only by setshowed. selectAllNotShowed
     * needs both this flag and is_clicked to be 0.
     */
    @Column
    public  int is_whatched = 0;

    @Column
    public  int is_clicked = 0;

    @Column
    @JsonName("adv_type")
    @JsonNameNew("f")
    @Expose
    public  int adv_type;

    @Column
    @JsonName("intent_info")
    @JsonNameNew("h")
    @Expose
    public  JIntent intent_info;

    @Column
    @EncodingType(type=1)
    @JsonName("adv_Info")
    @JsonNameNew("g")
    @Expose
    public  JAdv adv_Info;

    /**
     * A comma list: positions 0 to 2 hold "1" when that response type applies, and position 3
     * holds an integer read by getPayResponse. For example, "1,0,1,2" means click and install
     * apply and the pay response is 2.
     */
    @Column
    @JsonName("how_to_response_state")
    @JsonNameNew("i")
    @Expose
    public  String how_to_response_state;


    @Column
    @JsonName("if_package_not_installed")
    @JsonNameNew("l")
    @Expose
    public  String if_package_not_installed;

    @Column
    @JsonName("if_package_installed")
    @JsonNameNew("k")
    @Expose
    public  String if_package_installed;

    @Column
    @JsonName("installation_url")
    @JsonNameNew("p")
    @Expose
    public  String installation_file;

    /**
     * Holds the links in the older form, as a JSON object. getLinkz parses it only when mlinks is
     * null, and copyoldLinksTonewLink turns it into mlinks.
     */
    @Column
    @JsonName("response_link")
    @JsonNameNew("j")
    @Expose
    public String response_link;


    /**
     * Keys are either a response type followed by a pay digit (such as "10"), the server keys held
     * in MainWatchServer and ServerProtocol, "reportsite" or "basesite".
     */
    @Column
    @JsonName("mlinks")
    @JsonNameNew("t")
    @Expose
    public HashMap<String,String> mlinks;

    /**
     * Chooses the branch in saveToDb: 1 saves the ad, 2 deletes it, and any other value saves
     * while also passing the is_whatched and is_clicked column names.
     */
    @Column
    @JsonName("operation_event")
    @JsonNameNew("c")
    @Expose
    public  int operation_event;

    @Column
    @JsonName("can_be_trace_by_developer")
    @JsonNameNew("r")
    @Expose
    public  int can_be_trace_by_developer;

    /**
     * When this is above 0, canSave rejects the ad if a JDeleteRequests row has the same id and a
     * later sent_time.
     */
    @Column
    @JsonName("sent_time")
    @JsonNameNew("s")
    @Expose
    public  long sent_time;

    @Column
    @JsonName("start_time")
    @JsonNameNew("d")
    @Expose
    public  String start_time;

    @Column
    @JsonName("end_time")
    @JsonNameNew("e")
    @Expose
    public  String end_time;

    @Column
    @JsonName("expire_date")
    @JsonNameNew("b")
    @Expose
    public  String expire_date;

    @Column
    @JsonName("delay")
    @JsonNameNew("q")
    @Expose
    public  int delay;

    @DefualtValue(defualtValue=1)
    @Column
    @JsonName("show_times")
    @JsonNameNew("m")
    @Expose
    public  int show_times=1;

    @DefualtValue(defualtValue=1)
    @Column
    @JsonName("show_factor")
    @JsonNameNew("n")
    @Expose
    public  float show_factor=1;


    @Column
    @JsonName("web_rank")
    @JsonNameNew("u")
    @Expose
    public JwebRank web_rank;

    @Column
    @JsonName("easy_install")
    @JsonNameNew("o")
    @Expose
    public float easy_install=0;






    /**
     * These hold the key names used in the links map, not the server values. They are static and
     * not final.
     */
    public  static String ServerProtocol="s";
    public  static String MainWatchServer="m";


    @DefualtValue(defualtValue=2)
    @Column
    @JsonName("codding_option")
    @JsonNameNew("c1")
    @Expose
    public  int codding_option=2;

    public int DownloadRetray=0;


    public static final String FILE_EXTENTION=".driodtmp";



    /**
     * Any exception, including a null adv_Info, gives false. haveLight works the same way.
     */
    public boolean haveSound(){
        try{
            return adv_Info.have_sound!=0;
        }catch(Exception ignored){return false;}
    }

    public boolean haveLight(){
        try{
            return adv_Info.have_light!=0;
        }catch(Exception ignored){return false;}
    }

    public void setCoddingOptions(int couddingOptions){
        this.codding_option=couddingOptions;
    }


    /**
     * First looks up the key made of returnType followed by anyPay, so returnType 1 with anyPay 0
     * looks up "10". If that key is missing but a main server is present, the URL is built
     * instead: SHOW maps to watch_show, INSTALL to watch_install, and every other type to
     * watch_click. A null links map, any Throwable, or no match returns "".
     */
    public  String getResponseLink(int returnType,int anyPay){


        try{
            if(getLinkz().containsKey(""+returnType+""+anyPay))
                return getLinkz().get(""+returnType+""+anyPay);
            else if(getLinkz().containsKey(MainWatchServer)){
                return  DownloadMannager.getURL(returnType==RESPONSE_TYPE_SHOW? DownloadMannager.RequesType.watch_show: (returnType==RESPONSE_TYPE_INSTALL? DownloadMannager.RequesType.watch_install: DownloadMannager.RequesType.watch_click),false,null, getLinkz().get(ServerProtocol),getLinkz().get(MainWatchServer));
            }
        }catch (Throwable t) {

        }


        return "";
    }

    /**
     * A null state, a position past the end of the list, or any value other than "1" gives false.
     */
    public boolean isResponseType(int resType){
        try
        {

       String[] pays=how_to_response_state.split(java.util.regex.Pattern.quote(","));



            return pays[resType].equals("1");
        }catch(Throwable t){return false;}
    }

    /**
     * Returns -1 when the state is null, has fewer than four items, or the fourth item is not an
     * integer.
     */
    public  int getPayResponse(){
        try
        {

            String[] pays=how_to_response_state.split(java.util.regex.Pattern.quote(","));
            return Integer.parseInt(pays[3]);
        }catch(Throwable t){return -1;}
    }


    /**
     * Filled once by getLinkz and never recomputed after that, so later changes to mlinks or
     * response_link do not reach it.
     */
    HashMap<String,String> linkz;

    /**
     * Uses the mlinks map itself when it is present, otherwise parses response_link. When
     * response_link is null, Gson returns null, so linkz stays null and the callers' try blocks
     * absorb the NullPointerException.
     */
    public HashMap<String,String>  getLinkz(){
        if(linkz==null){
            if(mlinks!=null){
                linkz=mlinks;
            }else{
                linkz= new HashMap<String, String>();

                // The map created just above only supplies the class for Gson, and the parsed map
                // replaces it.
                linkz = new Gson().fromJson(response_link, linkz.getClass());
            }
        }
return linkz;
    }



    public void copyoldLinksTonewLink(){
        try {
            if(response_link!=null) {

                HashMap<String, String> map = new HashMap<>();
                map = new Gson().fromJson(response_link, map.getClass());



                try {
                    java.net.URI server = new java.net.URI("" + map.values().toArray()[0]);
                    String host = server.getHost();
                    int port = server.getPort();
                    String protocole;
                    protocole = server.getScheme();
                    mlinks = new LinkedHashMap<String, String>();
                    mlinks.put(this.MainWatchServer, (host + ((port != -1) ? ":" + port : "")) + "");

                    if (protocole.toLowerCase().equals("http")==false) {
                        mlinks.put(this.ServerProtocol, (protocole + "://"));
                    }
                    response_link=null;
                } catch (java.net.URISyntaxException ex) {
                    ex.printStackTrace();

                }
            }
        }catch(Throwable e){e.printStackTrace();}

    }

    /**
     * A "reportsite" link overrides the default. Both the missing-key case and any failure, such
     * as a null links map, fall back to https plus the main server. getBaseSiteUrl does the same
     * with "basesite".
     */
    public String getReportSiteUrl(Context con){
        try{
            if(getLinkz().containsKey("reportsite"))
                return getLinkz().get("reportsite");
            else return "https://"+DownloadMannager.getmainServer(con);
        }catch (Throwable t){
            return "https://"+DownloadMannager.getmainServer(con);
        }

    }

    public String getBaseSiteUrl(Context con){
        try{
            if(getLinkz().containsKey("basesite"))
                return getLinkz().get("basesite");
            else return "https://"+DownloadMannager.getmainServer(con);
        }catch (Throwable t){
            return "https://"+DownloadMannager.getmainServer(con);
        }

    }





    public JAdv getAdv_info(){
        return adv_Info;
    }



    public boolean isBadger(){
        return (adv_type==MAIN_TYPE_BADGER);
    }

    public boolean isDeveloperMessage(){
        return (adv_type==MAIN_TYPE_DEVELOPER);
    }

    public boolean isNotification(){
        return (adv_type==MAIN_TYPE_NOTIFI);
    }

    public boolean isOtherBanner(){
        try{
            return (adv_type==MAIN_TYPE_BANER&&adv_Info.advtype==BANER_TYPE_OTHERBANNERS);
        }catch (Throwable t){return  false;}
    }

    public boolean isWatchImportant(){
        return (adv_type==MAIN_TYPE_NOTIFI||adv_type==MAIN_TYPE_BADGER||adv_type==MAIN_TYPE_SHOW_AIM||adv_type==MAIN_TYPE_WEB_RANK||adv_type==MAIN_TYPE_DEVELOPER);
    }

    public boolean isMostImportant(){
        return (adv_type==MAIN_TYPE_NOTIFI||adv_type==MAIN_TYPE_SHOW_AIM||adv_type==MAIN_TYPE_WEB_RANK);
    }
    public boolean isShowAim(){
        return (adv_type==MAIN_TYPE_SHOW_AIM);
    }
     public boolean isWebRank(){
        return (adv_type==MAIN_TYPE_WEB_RANK);
    }


    /**
     * Checks run in a fixed order: both parts must be present, then delete requests, then package
     * rules, then intent availability. Other banners return true before the package and intent
     * checks. Reasons are logged only when can_be_trace_by_developer is 1.
     */
    public boolean canSave(Context context){
        if(intent_info==null||adv_Info==null){
            if(can_be_trace_by_developer==1)
                Log.w("NGSystem","adv_info or intent_info are missing, then ad couldn't be shown=>ad id:"+getId());

            return false;
        }
        if(sent_time>0){
            try {
                // First removes delete requests whose expire_date is earlier than either of the
                // two datetime strings. Any failure here is ignored.
                DbInspector.Delete(JDeleteRequests.class, " expire_date<? or  expire_date<? ", new String[]{HttpRequestModel.getdatetimeLastM(context),HttpRequestModel.getdatetimeLastMLocal(context)}, context);
            }catch (Throwable t){}
                try {
                    // Only a request with a later sent_time matches, so an ad sent after the
                    // request is not blocked by it.
                    ArrayList<JDeleteRequests> datta = DbInspector.select("select * from JDeleteRequests where id=? and sent_time>?", new String[]{id+"", sent_time + ""}, JDeleteRequests.class, context);
                    if (datta.size() > 0) {
                        if (can_be_trace_by_developer==1)
                            Log.w("NGSystem", "expire date was past, then ad couldn't be shown=>ad id:" + getId());
                        return false;
                    }
                }catch (Throwable t){}
            }


        if(isOtherBanner())
            return true;
        // A value of null, "*" or "" sets no condition. Otherwise every comma-separated package
        // must be installed.
        if(if_package_installed!=null&&!if_package_installed.equals("*")&&if_package_installed.equals("")==false){
            for(String checkFileToIstall:if_package_installed.split(",")){
                if(PhoneInfoTool.isInstalledPackage(context, checkFileToIstall)==false) {
                    if (can_be_trace_by_developer ==  1)
                        Log.w("NGSystem", "Package not installed:" + checkFileToIstall + "" + "  then ad couldn't be shown=>ad id:" + getId());
                    return false;
                }
            }
        }
        // The reverse rule: if any package listed here is installed, the ad is rejected.
        if(if_package_not_installed!=null&&!if_package_not_installed.equals("*")&&if_package_not_installed.equals("")==false){
            for(String checkFileToIstall:if_package_not_installed.split(",")){
                if(PhoneInfoTool.isInstalledPackage(context, checkFileToIstall)==true){
                    if (can_be_trace_by_developer == 1)
                        Log.w("NGSystem", "Package is installed:" + checkFileToIstall + " then ad couldn't be shown=>ad id:" + getId() );
                    return false;
                }
            }
        }
        if(intent_info.isAvailable(context)==false){
            if (can_be_trace_by_developer == 1)
                Log.w("NGSystem", "intent not available then ad couldn't be shown=>ad id:" + getId());
            return false;
        }
        return true;
    }



    /**
     * Returns ads that have been neither watched nor clicked, using the flags written by setshowed
     * and setClicked.
     */
    public static ArrayList<JAdvertise> selectAllNotShowed(Context context){
        return DbInspector.select("select * from JAdvertise where is_whatched=0 and is_clicked=0 ", null, JAdvertise.class, context);
    }

    /**
     * Gives a form such as en_US; getISO3Language gives a form such as eng_USA.
     */
    public static String getStandardLanguage(Locale locale) {
        return locale.getLanguage()+"_"+locale.getCountry();
    }

    public static String getISO3Language(Locale locale) {
        return locale.getISO3Language()+"_"+locale.getISO3Country();
    }



    /**
     * "*" matches any locale. On API 24 and above every locale in the user's list is tried; on
     * older versions only the default locale is tried. Each comparison is an exact match against
     * either the two-letter or the three-letter form. A null adv_Info or language throws, because
     * nothing catches it here.
     */
    public boolean checkLanguage(){


        if(adv_Info.language.equals("*")){
            return true;
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //getting locales here
            for(int i=0;i<LocaleList.getDefault().size();i++){
                if(adv_Info.language.equals(getStandardLanguage(LocaleList.getDefault().get(i)))||adv_Info.language.equals(getISO3Language(LocaleList.getDefault().get(i)))){
                    return true;
                }

            }

        } else {
            //do it in the old way
             if(adv_Info.language.equals(getStandardLanguage(Locale.getDefault()))||adv_Info.language.equals(getISO3Language(Locale.getDefault()))){
                return true;
            }
        }

        return false;
    }


    public long getId(){
        return id;
    }


    public  String getExplain(){
        return adv_Info.explain;
    }
    public  String getPicUrl(){
        return adv_Info.pic;
    }

    /**
     * Uses adv_Info.fg when it is non-empty, otherwise the id as text. getFgColor reads the same
     * fg field as a color.
     */
    public  String getChanelId(){
        if(adv_Info.fg!=null&&!adv_Info.fg.equals(""))
            return adv_Info.fg;
        return ""+getId();
    }

    /**
     * Reads bg as decimal "a:r:g:b", so "255:0:0:0" gives opaque black. HTML backgrounds always
     * give transparent white. Fewer than four parts, non-numeric parts or a null bg give defRgb.
     */
    public  int getBgColor(int defRgb)
    {
        int clr;
        // fully transparent white
        if(adv_Info.isBgHtml())
            return 0x00FFFFFF;
        try {
            String[] r=adv_Info.bg.split(java.util.regex.Pattern.quote(":"));
            clr=Color.argb(Integer.parseInt(r[0]),Integer.parseInt(r[1]),Integer.parseInt(r[2]),Integer.parseInt(r[3]));

        }catch (Exception ignored){
            clr=defRgb;

        }

        return clr;

    }
    public  int getBgColor(){
        return  getBgColor(0x00FFFFFF);
    }

    public  int getFgColor(int defRgb)
    {
        int clr;
        try {
            String[] r=adv_Info.fg.split(java.util.regex.Pattern.quote(":"));
            clr=Color.argb(Integer.parseInt(r[0]),Integer.parseInt(r[1]),Integer.parseInt(r[2]),Integer.parseInt(r[3]));

        }catch (Exception ignored){
            clr=defRgb;

        }

        return clr;

    }
    public  int getFgColor(){
        return  getFgColor(Color.BLACK);
    }


    /**
     * The first part of timeing is read as seconds, so "30:4" gives 30000 ms. getTextTime reads
     * the second part, giving 4000 ms for the same value. setGravity reads this same field as x:y
     * offsets.
     */
    public  long getMineTime(long defualtTime){
        try{
            return Long.parseLong(adv_Info.timeing.split(java.util.regex.Pattern.quote(":"))[0])*1000;}catch (Exception ignored){return defualtTime;}
    }
    public  long getMineTime(){
        return getMineTime(30000);
    }

    public  long getTextTime(long defualtTime){
        try{
            return Long.parseLong(adv_Info.timeing.split(java.util.regex.Pattern.quote(":"))[1])*1000;}catch (Exception ignored){return defualtTime;}
    }
    public  long getTextTime(){
        return getTextTime(4000);
    }


    public  CharSequence getTitle(){
        return adv_Info.title;
    }


    /**
     * Type 2 gives the intent's attached file, type 1 gives the installation file, and any other
     * type gives the picture URL.
     */
    public  String getUrlByType(int type){
        if(type==2)
            return intent_info.attached_file;
        if(type==1)
            return installation_file;

        return getPicUrl();
    }
    public boolean isEasyInstall(){
        return easy_install==1;
    }
    /**
     * For easy install, the file is copied out and opened as an APK with FLAG_ACTIVITY_NEW_TASK,
     * which lets it start from a non-activity context. In every other case the intent comes from
     * intent_info.
     */
    public Intent getIntent(Context context,boolean needProccess){
        if(isEasyInstall()) {
            String path=FileManager.copyToSdcard( FileManager.getFile(this,context,1));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }

        return intent_info.getIntent(context, needProccess);
    }



    public int getType()
    {
        return adv_type;
    }
    public int getMainType(){
        return adv_type;
    }
    public JIntent getIntent_info(){
        return intent_info;
    }






    public boolean isWatched(){return is_whatched!=0;}

    /**
     * Sets the flag in memory and updates the row with this id. If no row exists, the update
     * changes nothing and nothing is inserted. setClicked works the same way for is_clicked.
     */
    public void setshowed(Context con){

        ContentValues values = new ContentValues();
        values.put("is_whatched",1);
        this.is_whatched=1;
        DbInspector.getDb(con).update("JAdvertise", values, "id=?", new String[]{id + ""});

    }

    public void setClicked(Context con){

        ContentValues values = new ContentValues();
        values.put("is_clicked",1);
        this.is_clicked=1;
        DbInspector.getDb(con).update("JAdvertise", values, "id=?", new String[]{id + ""});

    }


    /**
     * A WebView is set to load from cache before network, and gets JavaScript or automatic window
     * opening only when the matching flag is 1. A TextView gets the foreground color. Any other
     * object is ignored.
     */
    public void peraper(Object view) {
        if(view instanceof WebView){
            WebView wv=((WebView) view);
            wv.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            if(adv_Info.enable_javascript==1){
                wv.getSettings().setJavaScriptEnabled(true);
            }
            if(adv_Info.can_view_click==1){
                wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            }
        }else if(view instanceof TextView) {
            ((TextView) view).setTextColor(getFgColor());
        }

    }

    /**
     * ORs together one Gravity value per set bit. For example, advtype 72 (64 + 8) gives CENTER |
     * BOTTOM, and advtype 6 gives LEFT | RIGHT. Only a Toast target receives the result.
     */
    public void setGravity(Object target) {
        try {
            if (target != null) {
                int gravity = 0;
                try {
                    // an advtype of 16 carries no gravity flags
                    if (adv_Info.advtype != 16) {
                        if ((adv_Info.advtype & SHOW_AIM_GRAVITY_CENTER_HORIZONTAL) != 0) {
                            gravity = Gravity.CENTER_HORIZONTAL;
                        }

                        if ((adv_Info.advtype & SHOW_AIM_GRAVITY_CENTER) != 0) {
                            gravity |= Gravity.CENTER;
                        }
                        if ((adv_Info.advtype & SHOW_AIM_GRAVITY_CENTER_VERTIACAL) != 0) {
                            gravity |= Gravity.CENTER_VERTICAL;
                        }

                        if ((adv_Info.advtype & SHOW_AIM_GRAVITY_LEFT) != 0) {
                            gravity |= Gravity.LEFT;
                        }
                        if ((adv_Info.advtype & SHOW_AIM_GRAVITY_RIGHT) != 0) {
                            gravity |= Gravity.RIGHT;
                        }

                        if ((adv_Info.advtype & SHOW_AIM_GRAVITY_TOP) != 0) {
                            gravity |= Gravity.TOP;
                        }
                        if ((adv_Info.advtype & SHOW_AIM_GRAVITY_BOTTOM) != 0) {
                            gravity |= Gravity.BOTTOM;
                        }
                    }



                } catch (Throwable t) {
                }

                // When no bits are set, or advtype is 16, the fallback is TOP.
                if (gravity == 0)
                    gravity = Gravity.TOP;
                int locx = 0;
                int locy = 0;
                // timeing is read here as x:y offsets, so "30:4" gives x 30 and y 4. If only the
                // first part parses, x is kept and y stays 0.
                if(adv_Info.timeing!=null&&adv_Info.timeing.equals("")==false){
                    try {

                        String[] loc = adv_Info.timeing.split(":");


                        locx = Integer.parseInt(loc[0]);
                        locy = Integer.parseInt(loc[1]);
                    } catch (Throwable t) {
                    }

                }

                if(target instanceof  Toast) {

                    ((Toast) target).setGravity(gravity, locx, locy);

                }
            }
        }catch (Throwable t){}
    }




    /**
     * When operation_event is 1, the ad is saved and its Filess rows are deleted. When it is 2,
     * both the ad and its Filess rows are deleted. Any other value saves the ad and also passes
     * the two flag column names. generateId is passed through unchanged.
     */
    public void saveToDb(Context con, boolean generateId)
    {
        boolean witchked=operation_event==1;
        boolean click=operation_event==2;

        if(witchked) {
            DbInspector.save(con, this,generateId);
            FileManager.Delete(FileManager.Filess.class, "id=?", new String[]{this.id + ""}, con);
        }else if(click) {
            VirtualServer.GetServer(con).Delete(JAdvertise.class, "id=?", new String[]{this.id + ""}, con);
            FileManager.Delete(FileManager.Filess.class, "id=?", new String[]{this.id + ""}, con);
        }else{
            DbInspector.save(con, this,generateId, "is_whatched", "is_clicked");
        }
    }






}
