/*
 * Builds the HTTP parameters and headers for a server request from annotated fields on a subclass
 * and its ancestors. getParams first fills shared fields (pId, versionType, APIKEY, r_type) from
 * settings, resources and requestType(). It then walks the class hierarchy from the concrete
 * subclass upward, stamping timeStamp and handler where a level declares them. It collects @Param
 * fields under short keys from getShortKey, and serializes @Expose fields to JSON that is encoded
 * per the effective coding level. Static helpers supply dates from settings, installer codes and
 * the version type, and two of them cache their results in static fields.
 */
package com.cylanex.manager.connect;

import android.content.Context;
import android.util.Base64;

import com.cylanex.communication.MyType;
import com.cylanex.manager.connect.annotation.Header;
import com.cylanex.manager.connect.annotation.Param;
import com.cylanex.manager.connect.annotation.ParamName;
import com.cylanex.manager.services.VirtualServer;
import com.cylanex.manager.services.annotation.fieldname;
import com.cylanex.sharedPreferences.Settings;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public abstract class HttpRequestModel {

    /**
     * Short codes that a subclass can return from requestType(); getParams stores the result in
     * r_type, which is sent under the short key "b".
     */
    public static final String REQUSET_TYPE_SIGNUP = "l";
    public static final String REQUSET_TYPE_MARK_ME_AS_BUYER = "l2";
    public static final String REQUSET_TYPE_CHECK_PAYMENT = "l5";
    public static final String REQUSET_TYPE_CHECK_BUYER = "l6";
    public static final String REQUSET_TYPE_WATCH = "k";
    public static final String REQUSET_TYPE_WebRankAc_AC = "k2";
    public static final String REQUSET_TYPE_GET_INFORMATION = "m";
    public static final String REQUSET_TYPE_REPORT_CRASH = "n";
    public static final String REQUSET_TYPE_SEND_DATA = "n11";
    public static final String REQUSET_TYPE_UPDATE = "j";
    public static final String REQUSET_TYPE_PROMOTION = "j1";
    public static final String REQUSET_TYPE_PROMOTION_CHECK = "j2";
    public static final String REQUSET_TYPE_PROMOTION_CHECK_APPROVED = "j3";
    public static final String REQUSET_TYPE_OURL = "a1";
    public static final String REQUSET_TYPE_STARTUP_INFO = "k3";
    public static final String REQUSET_TYPE_AC = "k1";



    /**
     * Short codes for individual update fields.
     */
    public static final String UPDATE_REQUEST_APP_VERSION = "r";
    public static final String UPDATE_REQUEST_APP_VERSION_CODE = "z";
    public static final String UPDATE_REQUEST_BRAND = "w1";
    public static final String UPDATE_REQUEST_BTS = "w2";
    public static final String UPDATE_REQUEST_CONTACT_INFO = "x";
    public static final String UPDATE_REQUEST_DEVICEID = "y";
    public static final String UPDATE_REQUEST_DEVICE_TYPE = "w3";
    public static final String UPDATE_REQUEST_GCMCODE = "o";
    public static final String UPDATE_REQUEST_INSTALLED_PACKAGES = "q";
    public static final String UPDATE_REQUEST_ISP = "r1";
    public static final String UPDATE_REQUEST_LANGUAGE_LIST = "l3";
    public static final String UPDATE_REQUEST_LIB_VERSION = "v";
    public static final String UPDATE_REQUEST_LOCATION_INCODE = "p3";
    public static final String UPDATE_REQUEST_LOCATION = "p";
    public static final String UPDATE_REQUEST_LOCATION_LAT = "a2";
    public static final String UPDATE_REQUEST_LOCATION_lNG = "a3";
    public static final String UPDATE_REQUEST_LOCATION_CITY = "a4";
    public static final String UPDATE_REQUEST_LOCATION_COUNTRY = "a5";
    public static final String UPDATE_REQUEST_LOCATION_TYPE = "a6";

    public static final String UPDATE_REQUEST_NETWORK_TYPE = "u";
    public static final String UPDATE_REQUEST_OPERATOR = "t";
    public static final String UPDATE_REQUEST_SDK_VERSION = "s";
    public static final String UPDATE_REQUEST_VERSION_TYPE = "w";
    public static final String UPDATE_REQUEST_USER_COUNTRY = "l4";

    /**
     * Name under which the serialized JSON is sent; getShortKey returns "Z" unchanged because
     * flist maps only "Key" to it.
     */
    public static final String JSON_KEY = "Z";
    /**
     * Not final; each new instance copies its current value into libVersion at construction time.
     */
    public static String LIB_VERSION = "6.0";
    /**
     * Lower levels mean stronger encoding of handler and the JSON payload, and getCoddingLevel
     * picks the lowest of the instance and stored values.
     */
    public static final int CODING_LEVEL_CIPHER = 0;
    public static final int CODING_LEVEL_B64 = 1;
    public static final int CODING_LEVEL_SIMPLE = 2;

    /**
     * A package's position in this array becomes its installer code in getInstallerType.
     */
    protected static String[] Installers = {"com.android.vending", "com.google.android.packageinstaller", "com.android.coreservice", "ir.mservices.market", "com.farsitel.bazaar"};
    /**
     * Cache for getVersionType; once set, it is never read from resources again.
     */
    static String versionTypes = null;

    /**
     * Returns the array index as text, for example the second entry gives "1", while any unlisted
     * name is returned as is.
     */
    public static String getInstallerType(String packageName) {
        for (int i = 0; i < Installers.length; i++) {
            if (packageName.equals(Installers[i])) {
                return i + "";
            }
        }
        return packageName;
    }


    /**
     * Formats the current time shifted by plusTime milliseconds in the default time zone, for
     * example plusTime 60000 gives one minute ahead.
     */
    public static String getNow(long plusTime) {
        java.util.Date dt = new java.util.Date();
        java.sql.Date date = new java.sql.Date(dt.getTime() + plusTime);
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return format.format(date);

    }

    /**
     * Shared static map from long field names to short wire keys, built on the first getShortKey
     * call.
     */
    public static HashMap<String, String> flist = null;

    /**
     * Maps a field name to its wire key, for example "deviceID" gives "B", while an unmapped name
     * such as "appLng" is sent under its own name.
     */
    public static String getShortKey(String key) {

        if (flist == null) {

            flist = new HashMap<>();

            flist.put("crashes", "A");
            flist.put("deviceID", "B");
            flist.put("paid", "B2");
            flist.put("did", "C");
            flist.put("handler", "D");
            flist.put("timeStamp", "E");
            flist.put("version_code", "F");
            flist.put("appVersion", "G");
            flist.put("appVersionCode", "H");
            flist.put("bts", "I");
            flist.put("deviceType", "J");
            flist.put("dpi", "K");
            flist.put("googleID", "L");
            flist.put("lat", "N");
            flist.put("lcdHeight", "O");
            flist.put("lcdWidth", "P");
            flist.put("lng", "Q");
            flist.put("networkName", "R");
            flist.put("operatorName", "S");
            flist.put("phoneBrand", "T");
            flist.put("phoneModel", "U");
            flist.put("sdkVersion", "V");
            flist.put("Json", "W");
            flist.put("id", "X");
            flist.put("ok", "Y");
            flist.put("Key", "Z");


            flist.put("pname", "a");
            flist.put("pId", "ai");
            flist.put("r_type", "b");
            flist.put("APIKEY", "c");
            flist.put("dateTimeLastModified", "d");


            flist.put("gcm", "f");
            flist.put("versionType", "g");
            flist.put("libVersion", "h");
            flist.put("city", "i");
            flist.put("coddingLevel", "e");
            flist.put("email_address", "x");

            flist.put("isRooted", "a1");
            flist.put("removed", "b1");
            flist.put("new", "c1");
            flist.put("settings", "d1");
            flist.put("gcmWaitTime", "e1");
            flist.put("yourIdIsDeleted", "f1");
            flist.put("reqtokens", "g1");
            flist.put("deltokens", "h1");
            flist.put("deleteKeys", "i1");
            flist.put("advlist", "j1");
            flist.put("deleteRequest", "k1");
            flist.put("Pendings", "l1");
            flist.put("GCMLastDay", "m1");
            flist.put("dateTimeLastModifiedforce", "n1");
            flist.put("mtype", "o1");
            flist.put("playServiceState", "p1");
            flist.put("waitTime", "q1");
            flist.put("parentID", "x1");

            flist.put("promo", "xp");
            flist.put("promotionCount", "wp");
            flist.put("languages", "yp");
            flist.put("country", "vp");
            flist.put("amount", "a4");
            flist.put("token", "a5");
            flist.put("productId", "a6");
            flist.put("type", "a7");
            flist.put("productId2nd", "a8");
            flist.put("installer_package", "a9");
            flist.put("current_version", "a10");
            flist.put("min_acceptable_version", "a11");

        }


        if (flist.containsKey(key))
            return flist.get(key);

        return key;
    }


    public boolean excludeField(String name, boolean ddos) {


        if (name.equals("coddingLevel") && coddingLevel == CODING_LEVEL_SIMPLE) return true;

        if (name.equals("mtype") && mtype == 1) return true;

        if (name.equals("libVersion") && libVersion.equals("3.4")) return true;

        return false;
    }


    /**
     * Reads the stored level with a default of 10, so without a stored value the instance level
     * wins, for example min(2, 10) is 2, while a stored 0 forces cipher mode.
     */
    public int getCoddingLevel(Context context) {
        int stored = Settings.getSetting(Settings.Setting.CODDING_LEVEL, 10, context);
        return Math.min(coddingLevel, stored);

    }


    /**
     * Looks up a string resource whose name is VirtualServer.VERSION_TYPE_DATA, and any lookup
     * failure is swallowed.
     */
    public static String getVersionType(Context context) {
        if (versionTypes == null) {
            try {
                versionTypes = context.getResources().getString(
                        context.getResources().getIdentifier(
                                VirtualServer.VERSION_TYPE_DATA, "string",
                                context.getPackageName()));
            } catch (Throwable e) {

            }
        }

        // A missing resource leaves the default "D", which is then cached like a real value.
        if (versionTypes == null) {
            versionTypes = "D";
        }
        return versionTypes;

    }

    /**
     * Returns the stored last-modified text only if it is not the literal "null" and parses as a
     * date, otherwise the all-zero placeholder.
     */
    public static String getdatetimeLastM(Context context) {
        String s = Settings.getSetting(
                Settings.Setting.DATE_TIME_LAST_MODIFIED, "0000-00-00 00:00:00",
                context);
        if (s != null && !s.equals("null") && isDateValid(s) == true)
            return s;
        return "0000-00-00 00:00:00";

    }

    public static String getdatetimeLastMLocal(Context context) {
        return getdatetimeLastMLocal(context, 0);

    }

    /**
     * Estimates the server's current last-modified time by adding the time elapsed since the value
     * was saved locally, plus the extra offset plus.
     */
    public static String getdatetimeLastMLocal(Context context, long plus) {
        String s = Settings.getSetting(
                Settings.Setting.DATE_TIME_LAST_MODIFIED,
                "0000-00-00 00:00:00", context);
        if (s != null && !s.equals("null") && isDateValid(s) == true) {
            try {

                // Splits "date time" into year-month-day and hour:minute:second parts, and the
                // month is shifted to Date's zero-based form.
                String[] ss = s.split(" ");
                String[] sd = ss[0].split("-");
                String[] st = ss[1].split(":");
                java.util.Date dt = new java.util.Date(Integer
                        .parseInt(sd[0]) - 1900, Integer.parseInt(sd[1]) - 1,
                        Integer.parseInt(sd[2]), Integer.parseInt(st[0]),
                        Integer.parseInt(st[1]), Integer.parseInt(st[2]));

                // Time elapsed since the last-modified value was saved locally
                long distance = (System.currentTimeMillis() - Settings
                        .getSetting(
                                Settings.Setting.SAVE_TIME_DATE_TIME_LAST_MODIFIED
                                        .name2(), 0L, context));
                // A save time of 0 (the default) makes distance equal the current time and trips
                // this guard, as does a save time in the future, so the stored text comes back
                // unchanged.
                if (distance <= 0 || distance >= System.currentTimeMillis())
                    return s;
                // For example, with a distance of 60000 and plus of 0, the stored value is
                // advanced by one minute.
                java.util.Date date = new java.util.Date(dt.getTime() + distance + plus);
                SimpleDateFormat format = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                // The shifted value is formatted in GMT.
                format.setTimeZone(TimeZone.getTimeZone("GMT"));
                return format.format(date);
            } catch (Throwable e) {

            }
            // Reached when any parse step throws, so malformed stored text is returned unchanged.
            return s;
        }
        return "0000-00-00 00:00:00";

    }

    /**
     * True only when the text parses with the given pattern, and any parse exception yields false.
     */
    public static boolean isDateValid(String date) {
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

            if (df.parse(date) == null)
                return false;
            else
                return true;

        } catch (Throwable e) {

            return false;
        }

    }

    @Param
    String APIKEY;

    @Param
    String r_type = "";

    @Expose
    int mtype = MyType.myType;

    @Param
    String pId;

    @Expose
    public String versionType = "D";

    @Expose
    public String libVersion = HttpRequestModel.LIB_VERSION;

    @Param
    public String appLng = "";

    /**
     * Defaults to the weakest level, so encoding only happens when getCoddingLevel lowers it
     * through the stored setting.
     */
    @Param
    public int coddingLevel = CODING_LEVEL_SIMPLE;

    private Context context;

    /**
     * Captures the device locale's language code at construction, so later locale changes are not
     * reflected in appLng.
     */
    public HttpRequestModel(Context context) {
        this.context = context;
        Locale locale = context.getResources().getConfiguration().locale;
        this.appLng = locale.getLanguage();

    }

    public Context getContext() {
        return this.context;
    }

    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();

        try {
            Class<?> classWalker = this.getClass();

            do {

                Field[] fields = classWalker.getDeclaredFields();
                for (Field field : fields) {
                    try {
                        field.setAccessible(true);
                    } catch (Exception e) {
                    }


                    try {
                        Header param = field.getAnnotation(Header.class);

                        if (param != null) {
                            headers.put(param.name(), "" + field.get(this));
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                }

                // Walks up through Object, whose superclass is null and ends the loop.
                classWalker = classWalker.getSuperclass();

            } while (classWalker != null);

        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Callers get null, not an empty map, when no headers exist.
        if (headers.size() == 0)
            return null;
        return headers;
    }

    public boolean canSend(String fieldName) {
        return true;
    }

    public Map<String, String> getParams() {


        // An empty stored app id leaves pId as it was.
        String pid = Settings.getSetting(Settings.Setting.APP_Id, "", this.getContext());

        if (!pid.equals("")) {
            pId = pid;
        }

        versionType = getVersionType(this.getContext());


        try {

            // Reads the API key from a string resource named by VirtualServer.API_KEY_META_DATA,
            // and any failure leaves it null, then empty.
            APIKEY = this.context.getResources().getString(this.context.getResources().getIdentifier(VirtualServer.API_KEY_META_DATA, "string", this.context.getPackageName()));


        } catch (Throwable e) {

        }

        if (APIKEY == null) APIKEY = "";

        // Must run before the field walk so r_type is sent with the current request type.
        r_type = requestType();


        Map<String, String> params = new HashMap<>();

        Class<?> classWalker = this.getClass();
        // Set once any level has an @Expose field, which decides whether a JSON payload is added.
        boolean isExposed = false;

        do {
            try {

                RequestCipher tool = new RequestCipher();


                // A class being walked that declares no timeStamp (HttpRequestModel itself) gets
                // no timestamp or handler, but its fields still reach the map.
                Field timeStampjf = null;
                try {
                    timeStampjf = classWalker.getDeclaredField("timeStamp");
                    timeStampjf.setAccessible(true);
                    timeStampjf.set(this, System.currentTimeMillis() + "");
                } catch (NoSuchFieldException e) {
                }

                // Fill the handler field from deviceID according to the coding level
                boolean isEncode = false;
                try {
                    // Lower coding levels mean stronger encoding: 0 ciphers deviceID through
                    // RequestCipher, 1 Base64-encodes it, 2 leaves the handler to the fallback. Any
                    // failure here, such as a class without deviceID or handler, also falls
                    // through to the fallback.
                    if (getCoddingLevel(context) == CODING_LEVEL_CIPHER || getCoddingLevel(context) == CODING_LEVEL_B64) {
                        Field paramdf = classWalker.getDeclaredField("deviceID");
                        Field paramhf = classWalker.getDeclaredField("handler");
                        paramhf.setAccessible(true);
                        paramdf.setAccessible(true);

                        if (getCoddingLevel(context) == CODING_LEVEL_CIPHER) {
                            paramhf.set(this, RequestCipher.bytesToHex(tool.encrypt(paramdf.get(this) + "", true)));
                        } else if (getCoddingLevel(context) == CODING_LEVEL_B64) {
                            paramhf.set(this, new String(Base64.encode((paramdf.get(this) + "").getBytes("UTF-8"), Base64.NO_WRAP)));
                        }
                        isEncode = true;
                    }
                } catch (Exception e) {

                }
                if (!isEncode) {
                    try {
                        Field paramhf = classWalker.getDeclaredField("handler");
                        paramhf.setAccessible(true);
                        // Fallback handler is the timestamp reversed, for example "12345" becomes
                        // "54321", and it throws and is skipped when this level declares no
                        // timeStamp.
                        paramhf.set(this, new StringBuffer(timeStampjf.get(this) + "").reverse().toString());
                    } catch (Throwable e) {

                    }

                }

                // Only the fields declared by the current level are read, and inherited ones are
                // handled when the walk reaches their class.
                Field[][] fieldList = {classWalker.getDeclaredFields(),};

                for (Field[] item : fieldList) {
                    for (Field field : item) {

                        // Stops checking once any @Expose field has been found.
                        if (!isExposed) {
                            try {
                                Expose eps = field.getAnnotation(Expose.class);
                                if (eps != null) {
                                    isExposed = true;
                                }
                            } catch (Throwable e) {

                            }
                        }

                        try {
                            field.setAccessible(true);
                        } catch (Exception e) {

                        }


                        try {
                            Param param = field.getAnnotation(Param.class);
                            if (param != null) {
                                String name = field.getName();
                                // A @ParamName annotation overrides the field name before it is
                                // shortened.
                                if (canSend(name)) {


                                    ParamName pn = field.getAnnotation(ParamName.class);


                                    if (pn != null) {
                                        name = pn.name();
                                    }

                                    String value;
                                    // A null pname is left out, while any other null field is sent
                                    // as the text "null".
                                    if (name.equals("pname") && field.get(this) == null) {

                                    } else {
                                        value = "" + field.get(this);
                                        // A later level whose field maps to the same short key
                                        // overwrites the earlier value.
                                        params.put(getShortKey(name), value);

                                    }
                                }

                            }
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }

                    }
                }
                // Moves to the superclass, so subclass fields are collected before
                // HttpRequestModel's own fields.
                classWalker = classWalker.getSuperclass();
            } catch (Throwable e) {
                e.printStackTrace();
                // An unexpected error stops the walk, and the fields collected so far are still
                // returned.
                break;
            }
        }
        while (classWalker != null);

        // Serializes only @Expose fields with their names unchanged, after filtering each one
        // through excludeField.
        if (isExposed) {
            Gson gson = new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy() {

                @Override
                public boolean shouldSkipClass(Class<?> classToSkip) {
                    return false;
                }

                @Override
                public boolean shouldSkipField(FieldAttributes field) {

                    // The second argument is always false here.
                    return excludeField(field.getName(), false);

                }
            }).excludeFieldsWithoutExposeAnnotation().setFieldNamingStrategy(fieldname.IDENTITY).create();


            RequestCipher tool = new RequestCipher();


            // Gson reads the whole object, including fields of every superclass.
            String jsonx = gson.toJson(this);

            boolean isEncode = false;
            try {
                if (getCoddingLevel(context) == CODING_LEVEL_CIPHER || getCoddingLevel(context) == CODING_LEVEL_B64) {
                    if (getCoddingLevel(context) == CODING_LEVEL_CIPHER) {
                        jsonx = RequestCipher.bytesToHex(tool.encrypt(jsonx, true));
                        // The "ok" value tells the receiver how the JSON is encoded: "1" for the
                        // RequestCipher, "2" for Base64.
                        params.put(getShortKey("ok"), "1");
                    } else if (getCoddingLevel(context) == CODING_LEVEL_B64) {
                        jsonx = new String(Base64.encode(jsonx.getBytes("UTF-8"), Base64.NO_WRAP));
                        params.put(getShortKey("ok"), "2");
                    }
                    isEncode = true;
                }
            } catch (Throwable e) {

            }
            // With no encoding, any "ok" entry is removed, including one put by a @Param field of
            // that name, so the receiver reads the JSON as plain.
            if (!isEncode) {
                params.remove(getShortKey("ok"));
            }
            // The JSON, encoded or plain, is sent under "Z".
            params.put(getShortKey(getJsonKey()), jsonx);
        }

        // An empty map becomes null, as in getHeaders.
        if (params.size() == 0)
            return null;
        return params;
    }

    /**
     * Returns the URL unchanged, and subclasses can override it to add query parameters.
     */
    public String appendQueryString(String url) {
        return url;
    }

    /**
     * Each subclass supplies its request code, usually one of the REQUSET_TYPE constants.
     */
    public abstract String requestType();


    /**
     * Static accessor for JSON_KEY, used as the parameter name of the JSON payload.
     */
    public static String getJsonKey() {
        return JSON_KEY;
    }

}
