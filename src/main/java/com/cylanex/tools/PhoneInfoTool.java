/*
 * Static helpers that read app and device details from Android system services and Build fields.
 * The version name and code come from PackageManager and are copied into the TEMP_APP_VERSION_NAME
 * and TEMP_APP_VERSION_CODE settings. The FromShare variants read those copies first and fall back
 * to the live lookup, which fills them again. Many helpers catch exceptions and return a fixed
 * fallback such as "UNKNWON", "unknown", "unKnown" or a default supplied by the caller.
 */
package com.cylanex.tools;

import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.cylanex.manager.db.annotation.JsonName;
import com.cylanex.manager.db.annotation.JsonNameNew;
import com.cylanex.sharedPreferences.Settings;
import com.google.gson.annotations.Expose;

public class PhoneInfoTool  {

	public PhoneInfoTool() {

	}

	/**
	 * Returns the raw densityDpi, such as 160 or 480, rather than a bucket constant.
	 */
	public static int GetDpiClassification(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(metrics);
		return metrics.densityDpi;
	}
	/**
	 * Null or empty input gives ""; only the first character is uppercased, so "samsung" becomes
	 * "Samsung".
	 */
	private static String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	/**
	 * On success the name is also saved as TEMP_APP_VERSION_NAME. A null versionName makes equals
	 * throw; the catch then lets null be returned, and nothing is saved.
	 */
	public static String getAppVersion(Context context) { 
		PackageInfo pInfo;
		String versionname ="UNKNWON";
		try {
			pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionname = pInfo.versionName;
			
			if (!versionname.equals("UNKNWON")) {
				Settings.setSetting(Settings.Setting.TEMP_APP_VERSION_NAME, versionname, context);
			}
		} catch (Throwable e) {
		}
		return versionname;
	}
	/**
	 * On P and later, the long code is cast to int, which keeps only its low 32 bits. A code of -1
	 * is not saved, because getAppVersionCodeFromShare treats -1 as the not-cached marker.
	 */
	public static int getAppVersionCode(Context context) { 
		PackageInfo pInfo;
		int i = -1;
		try {
			pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				i = (int) pInfo.getLongVersionCode();
			} else {
				i =pInfo.versionCode;
			}
			if (i!=-1) {
				Settings.setSetting(Settings.Setting.TEMP_APP_VERSION_CODE, i, context);
				
			}
		} catch (Throwable e) {
		}
		return i;
	} 

	/**
	 * A stored -1 means no cached code, so the live lookup runs and stores one; any failure leaves
	 * -1.
	 */
	public static int getAppVersionCodeFromShare(Context context) {
		int i = -1;
		try {

			i=Settings.getSetting(Settings.Setting.TEMP_APP_VERSION_CODE, -1, context);
			if (i==-1) {
				i=getAppVersionCode(context);
			}
		} catch (Throwable e) {
		}

		return i;
	}
	/**
	 * Uses the same scheme, with "UNKNWON" as the not-cached marker.
	 */
	public static String getAppVersionFromShare(Context context) {
		String s ="UNKNWON";
		try {

			s=Settings.getSetting(Settings.Setting.TEMP_APP_VERSION_NAME, "UNKNWON", context);
			if (s.equals("UNKNWON")) {
				s=getAppVersion(context);
			}
		} catch (Throwable e) {
		}

		return s;
	}

	public static String getDeviceManufacturer() { 
		return Build.MANUFACTURER;
	}

	public static String getDeviceModel() { 
		return Build.MODEL + "_" + Build.DEVICE;
	}

	/**
	 * The prefix test is case-sensitive: manufacturer "Google" with model "Pixel 7" gives "Google
	 * Pixel 7", while "HTC" with "HTC One" gives "HTC One".
	 */
	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	// This method is used to declare the device type in TV, Tablet or Phone
	public static String getDeviceType(Context context){	
		UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
		String device = "";
		// Television UI mode is checked first, before screen size.
		if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
			// Device is TV
			device = "TV";
		}
		else {
			// Masks the size bits of screenLayout; LARGE and XLARGE count as tablets, while SMALL,
			// NORMAL and undefined sizes count as phones.
			boolean device_large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
			// check if device is tablet or phone
			if (device_large) {
				// device is tablet
				device = "Tablet";
			}
			else {
				// device is phone
				device = "Phone";
			}
		}
		return device;
	}


	/**
	 * Joins the type names of networks that are connected or connecting with "~", for example
	 * "WIFI~MOBILE"; gives "unKnown" when none qualify or the lookup throws.
	 */
	public static String getNetworkNamesThatAreConected( Context context) {
		String s = "";
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo[] networks = connectivityManager.getAllNetworkInfo();
			boolean b = true;
			for (NetworkInfo network : networks) {
				if (network.isConnectedOrConnecting()) {
					if (b) {
						s += network.getTypeName();
					} else {
						s += "~" + network.getTypeName();
					}
					b = false;
				}
			}
		} catch (Exception e) {
		}
		if (s.equals("")) {
			s = "unKnown";
		}
		return s;
	}

	
	public static String getSdkVersion() {
		String version = "";
		try {
			// Reflection probe for SDK_INT; if the field lookup throws, the older SDK string field
			// is used instead.
			Build.VERSION.class.getField("SDK_INT");
			version += "" + Build.VERSION.SDK_INT;
		} catch (Exception e) {
			version += "" + Build.VERSION.SDK;
		}
		return version;
	}

	@SuppressLint("NewApi")
	public static String getdisplaysize(Context context) {
		// Formats the size as width:height, for example "1080:2340".
		Point p = getdisplaysizePoint(context);
		return p.x+":"+p.y;
	}

	@SuppressLint("NewApi")
	public static Point getdisplaysizePoint(Context context) {
		Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int width,height;
		try {
			Point size = new Point();

			// getMethod throws instead of returning null when getSize is missing, so that case
			// goes to the catch, which uses getWidth and getHeight.
			if (Display.class.getMethod("getSize", Point.class) != null) {
				display.getSize(size);
				width = size.x;
				height  = size.y;
			} else {
				width = display.getWidth();
				height  = display.getHeight();
			}
		}catch(Exception e){
			width = display.getWidth();
			height  = display.getHeight();
		}
		return new Point(width,height);
	}

	public static String getoperator(Context context) {
		String operator ="unknown";
		try {
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			// Returns the SIM operator name as reported; "unknown" is kept only when the service
			// call throws.
			operator=tm.getSimOperatorName();
		} catch (Exception e) {
		}

		return operator;
	}

	/**
	 * No active network gives false; defaultt is returned only when the lookup throws.
	 */
	public static boolean isConnectedToInternet(Context context, boolean defaultt) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			return activeNetwork != null &&
					activeNetwork.isConnectedOrConnecting();

		} catch (Exception e) {
		}
		return defaultt;

	}

	public static boolean isEmulator(Context c) {
		String android_id = android.provider.Settings.Secure.getString(c.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID); 
		// Treated as an emulator if the product is "sdk" or "google_sdk", or if ANDROID_ID reads
		// as null.
		if ("sdk".equals(Build.PRODUCT) || "google_sdk".equals(Build.PRODUCT) || android_id==null
				) return true;

		return false;
	}

	/**
	 * Any exception, including the not-found case, gives false.
	 */
	public static boolean isInstalledPackage(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName,PackageManager.GET_META_DATA);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public static boolean isRooted(Context context) {  
		return false;
	}

	public static boolean isSystemPackage(ApplicationInfo appinfo) {
		return ((appinfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
	}

	
	public static String getBtsIdJson(Context context) {

		return "";

	}

	/**
	 * Both fields are exposed to Gson and carry JsonName keys equal to their field names.
	 */
	public static class bts {
		@JsonName("cid")
		@JsonNameNew("a")
		@Expose
		int cid;

		@JsonName("lac")
		@JsonNameNew("a")
		@Expose
		int lac;


		public bts(int cid, int lac) {
			this.cid = cid;
			this.lac = lac;
		}
	}

}
