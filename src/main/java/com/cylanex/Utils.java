package com.cylanex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.text.Html;
import android.util.Base64;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cylanex.manager.services.annotation.JAdvertise;
import com.cylanex.manager.services.annotation.KeepMe;
import com.cylanex.sharedPreferences.Settings;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class Utils implements KeepMe {
    public static final int MARKET_TYPE_GOOGLE = 0;
    public static final int MARKET_TYPE_CAFEBAZAAR = 1;
    public static final int MARKET_TYPE_MYKET = 2;
    public static final int MARKET_TYPE_CANDO = 3;
    public static final int MARKET_TYPE_IRANAPPS = 4;
    public static final int MARKET_TYPE_AVVALMARKET = 5;
    public static final int MARKET_TYPE_CHARKHUNE = 6;
    public static final String SETTING_KEYS_LAST_DBNAME = "LAST_DBNAMEE";
    public static final String SETTING_KEYS_SHOW_5STAR = "SHOW_5STAR";
    public static final String SETTING_KEYS_HEART_DONE = "HEART_DONE";
    public static final String SETTING_KEYS_LANG = "LANG";
    public static final String SETTING_KEYS_SELECT_WarningAcepted = "WarningAcepted";
    public static final String SETTING_KEYS_SELECT_LANG = "SELECT_LANG";
    public static final String SETTING_KEYS_INTRODUCER_CODE = "INTRODUCER_CODE";
    public static final String SETTING_KEYS_CODE_SAVED= "CODE_SAVEDd";

    public static void Open5starPage(final Context context,final Class MAIN_ACTIVITY_Class) {
        switch (Utils.getMarketType(MAIN_ACTIVITY_Class)){
            case Utils.MARKET_TYPE_CAFEBAZAAR:
                try {
                    Intent intent = new Intent(Intent.ACTION_EDIT);
                    intent.setData(Uri.parse("bazaar://details?id=" + context.getPackageName()));
                    intent.setPackage("com.farsitel.bazaar");
                    context.startActivity(intent);
                    return;
                } catch (Throwable th) {}
            case Utils.MARKET_TYPE_GOOGLE:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    intent.setPackage("com.android.vending");
                    context.startActivity(intent);
                    return;
                } catch (Throwable th) {}
            case Utils.MARKET_TYPE_MYKET:
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("myket://comment?id=" + context.getPackageName()));
                    context.startActivity(intent);
                    return;
                } catch (Throwable th) {}
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Throwable th3) {}
    }

    /**
     * Requires Context
     */
    public static void OpenAppUpdatePage(Context context, Class MAIN_ACTIVITY_Class) {
        OpenAppUpdatePage(context, MAIN_ACTIVITY_Class, context.getPackageName());
    }

    /**
     * Requires Context
     */
    public static void OpenAppUpdatePage(Context context, Class MAIN_ACTIVITY_Class, String appIdName) {
        OpenAppUpdatePage(context, Utils.getMarketType(MAIN_ACTIVITY_Class), appIdName);
    }

    /**
     * Opens appIdName's page in the given market, falling through to the next market and last to the
     * Google Play web page when one cannot be opened.
     */
    public static void OpenAppUpdatePage(Context context, int marketType, String appIdName) {
        switch (marketType){
            case Utils.MARKET_TYPE_CAFEBAZAAR:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("bazaar://details?id=" + appIdName));
                    intent.setPackage("com.farsitel.bazaar");
                    context.startActivity(intent);
                    return;
                } catch (Throwable th) {}
            case Utils.MARKET_TYPE_GOOGLE:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appIdName));
                    intent.setPackage("com.android.vending");
                    context.startActivity(intent);
                    return;
                } catch (Throwable th) {}
            case Utils.MARKET_TYPE_MYKET:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("myket://details?id=" + appIdName));
                    context.startActivity(intent);
                    return;
                } catch (Throwable th2) {}
        }

        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appIdName)));
        } catch (Throwable th) {}
    }

    public static void OpenDeveloperApps(Context context,Class MAIN_ACTIVITY_Class) {
        String devName = "";
        switch (Utils.getMarketType(MAIN_ACTIVITY_Class)){
            case Utils.MARKET_TYPE_CAFEBAZAAR:
                try {
                    devName = context.getString(context.getResources().getIdentifier("cafe_deve_id", "string", context.getPackageName()));
                    Intent intent = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("bazaar://collection?slug=by_author&aid=" + devName));
                    intent.setPackage("com.farsitel.bazaar");
                    context.startActivity(intent);
                    return;
                } catch (Throwable th) {}
            case Utils.MARKET_TYPE_GOOGLE:
                try {
                    devName = context.getString(context.getResources().getIdentifier("deve_id", "string", context.getPackageName()));
                    Intent intent = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + devName));
                    intent.setPackage("com.android.vending");
                    context.startActivity(intent);
                    return;
                } catch (Throwable th) {}
            case Utils.MARKET_TYPE_MYKET:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("myket://developer/" + context.getPackageName()));
                    context.startActivity(intent);
                    return;
                } catch (Throwable th) {}
        }

        try {
            devName = context.getString(context.getResources().getIdentifier("deve_id", "string", context.getPackageName()));
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + devName)));
        } catch (Throwable th) {}
    }

    public static void OpenWebSite(Context context, String webSite) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webSite)));
        } catch (Throwable th) {}
    }

    public static boolean PhoneHasLanguge(@NotNull String[] Languages) {
        ArrayList<String> lang = Utils.getLanguagesAsArray();
        for (String l : lang) {
            for (String i : Languages) {
                if (l.contains(i))
                    return true;
            }
        }
        return false;
    }

    public static ArrayList<String> getLanguagesAsArray() {
        try {
            ArrayList<String> lang = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                for (int i = 0; i < LocaleList.getDefault().size(); i++) {
                    lang.add(JAdvertise.getStandardLanguage(LocaleList.getDefault().get(i)));
                    lang.add(JAdvertise.getISO3Language(LocaleList.getDefault().get(i)));
                }
            } else {
                lang.add(JAdvertise.getStandardLanguage(Locale.getDefault()));
                lang.add(JAdvertise.getISO3Language(Locale.getDefault()));
            }
            return lang;
        } catch (Throwable th) {
            return new ArrayList<>();
        }
    }

    public static String getDefaultLanguage() {
        Configuration config = Resources.getSystem().getConfiguration();
        Locale l = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
        return l.getLanguage();
    }

    public static String getAppname(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    public static int getMarketType(Class MAIN_ACTIVITY_Class) {
        try {
            return getMarketType((String) MAIN_ACTIVITY_Class.getField("FLAVOR").get(null));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /** The market a build flavor name names; Google Play when it names none. */
    public static int getMarketType(String flavor) {
        try {
            String loweredFlavor = flavor.toLowerCase();
            if (loweredFlavor.contains("cafe"))
                return 1;
            else if (loweredFlavor.contains("google"))
                return 0;
            else if (loweredFlavor.contains("myket"))
                return 2;
            else if (loweredFlavor.contains("charkhune"))
                return 6;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    private static String getMyValue(String myValue) {
        try {
            myValue = new String(Base64.decode(myValue.getBytes("UTF-8"), 2), "UTF-8");
        } catch (Throwable th) {
        }
        return myValue;
    }

    private static String getUserSerial(Context context) {
        Object userManager = context.getSystemService(Context.USER_SERVICE);
        if (userManager == null) {
            return "";
        }
        try {
            Object myUserHandle = android.os.Process.class.getMethod("myUserHandle").invoke(android.os.Process.class);
            Long userSerial = (Long) userManager.getClass().getMethod("getSerialNumberForUser", myUserHandle.getClass()).invoke(userManager, myUserHandle);
            if (userSerial != null) {
                return String.valueOf(userSerial);
            }
        } catch (NoSuchMethodException e2) {
        } catch (IllegalArgumentException e3) {
        } catch (InvocationTargetException e4) {
        } catch (IllegalAccessException e5) {
        }
        return "";
    }

    private static String getcode(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        Signature[] signatures = packageInfo.signatures;
        byte[] signatureBytes = signatures[0].toByteArray();
        ByteArrayInputStream input = new ByteArrayInputStream(signatureBytes);
        CertificateFactory cf = null;
        try {
            // X509 is a public-Key security certificate use by android
            cf = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        String hexString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(c.getEncoded());
            StringBuffer hexBuffer = new StringBuffer();
            for (byte aPublicKey : publicKey) {
                String appendString = Integer.toHexString(0xFF & aPublicKey);
                if (appendString.length() == 1) hexBuffer.append("0");
                hexBuffer.append(appendString);
            }
            hexString = hexBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return hexString;
    }

    private static void huaweiProtectedApps(Context context) {
        try {
            String cmd = "am start -n com.huawei.systemmanager/.optimize.process.ProtectActivity --user " + getUserSerial(context);
            Runtime.getRuntime().exec(cmd);
        } catch (IOException ignored) {
        }
    }

    public static void ifHuaweiAlert(final Context context) {
        final SharedPreferences settings = context.getSharedPreferences("ProtectedApps", Context.MODE_PRIVATE);
        final String skipMessage = "skipProtectedAppsMessage";
        final boolean skipMessageNotPresent = settings.getBoolean(skipMessage, false);
        if (!skipMessageNotPresent) {
            final SharedPreferences.Editor editor = settings.edit();
            Intent intent = new Intent();
            intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
            final boolean isIntentSafe = isCallable(intent, context);
            if (isIntentSafe) {
                CheckBox cb = new CheckBox(context);
                cb.setText("Do not show again");
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        editor.putBoolean(skipMessage, isChecked);
                        editor.apply();
                    }
                });
                new AlertDialog.Builder(context)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Huawei Protected Apps")
                        .setMessage("this app requires to be enabled in 'Protected Apps' to function properly.\n")
                        .setView(cb)
                        .setPositiveButton("Protected Apps", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                huaweiProtectedApps(context);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();

            } else {
                editor.putBoolean(skipMessage, true);
                editor.apply();
            }
        }
    }

    private static boolean isCallable(Intent intent, Context context) {
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    public static void shareHtmlText(String s, Context ctx) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/*");
            s = Html.fromHtml(s).toString().
                    replaceAll("\ufffc", "\n").replaceAll("\u00a0", " ").replaceAll("(\\n\\s+)+", "\n");
            share.putExtra(Intent.EXTRA_TEXT, s);
            ctx.startActivity(Intent.createChooser(share, "Share"));
        } catch (Throwable ignored) {
        }
    }

    public static List<String> splitEqually(String text, int size) {
        List<String> ret = new ArrayList<>((text.length() + size - 1) / size);
        for (int start = 0; start < text.length(); start += size) {
            ret.add(text.substring(start, Math.min(text.length(), start + size)));
        }
        return ret;
    }

    public static String getLanguage(Context context) {
        return Settings.getSetting(Settings.getMd5Hash(SETTING_KEYS_LANG), Utils.getDefaultLanguage(),context);
    }

    public static boolean checkCode(Context context,Activity activity, String... code) {
        try {
            String codes = getcode(context);
            if(codes==null)
                return true;

            boolean passed = false;
            for (String c : code) {
                if (codes.toLowerCase().equals(Utils.getMyValue(c).toLowerCase())) {
                    passed = true;
                    break;
                }
            }
            if (!passed) {
                if (activity != null)
                    activity.finishAffinity();
                else
                    System.exit(0);
                return false;
            }
        } catch (Throwable th) {
            return true;
        }
        return true;
    }

    public static String getAppLink(Context context, String[] additionalLinks,Class activityMain, String... dropExtras) {
        StringBuilder str = new StringBuilder();
        try {
            switch (Utils.getMarketType(activityMain)) {
                case Utils.MARKET_TYPE_GOOGLE:
                    str = new StringBuilder("https://play.google.com/store/apps/details?id=" + context.getPackageName());
                    break;
                case Utils.MARKET_TYPE_CAFEBAZAAR:
                    str = new StringBuilder("https://cafebazaar.ir/app/" + context.getPackageName());
                    break;
                case Utils.MARKET_TYPE_MYKET:
                    str = new StringBuilder("https://myket.ir/app/" + context.getPackageName());
                    break;
                default:
                    str = new StringBuilder("https://play.google.com/store/apps/details?id=" + context.getPackageName());
                    break;
            }
        } catch (Throwable th) {}
        if (str.toString().equals(""))
            str = new StringBuilder("https://play.google.com/store/apps/details?id=" + context.getPackageName());

        if (additionalLinks != null) {
            // Inserted from the last, so the links read in the given order.
            for (int i = additionalLinks.length - 1; i >= 0; i--) {
                str.insert(0, additionalLinks[i] + "\r\n");
            }
        }

        for (String i : dropExtras) {
            str.append("\r\n").append(i);
        }
        return str.toString();
    }

}
