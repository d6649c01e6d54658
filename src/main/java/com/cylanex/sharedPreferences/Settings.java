/*
 * Wraps OurSharedPreferences in static getters and setters for int, long and String values, and
 * caches one Typeface. Keys given as a Setting constant are stored under the 32-character MD5 hex
 * of the constant's name, through name2(). Overloads that take a raw String write under that exact
 * string. The int, long and String getters look for the raw string first and hash it only when no
 * such key exists, so a name like "MY_ID" still reaches the value written through Setting.MY_ID.
 */
package com.cylanex.sharedPreferences;

import android.content.Context;
import android.graphics.Typeface;

import com.cylanex.manager.services.annotation.KeepMe;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Settings implements KeepMe {



	/**
	 * Cache for getSelectedFont; it stays null until the first call, and because it is public it
	 * can be set back to null to force a reload.
	 */
	public static Typeface selctedfont;
	/**
	 * Removes the hashed key that the Setting-based setters write.
	 */
	public static void deleteKey(Setting setting, Context context) {
		deleteKey(setting.name2(),context);
	}
	/**
	 * Hashes the platform-default bytes of the string with MD5 and renders them as lowercase hex.
	 * BigInteger drops leading zero digits, so a digest starting with byte 0x0a yields 31
	 * characters and the loop pads it back to 32. If MD5 is unavailable, the input comes back
	 * unchanged and then serves as the key itself.
	 */
	public static String getMd5Hash(String string) {
		try {
			byte []digest =MessageDigest.getInstance("MD5").digest(string.getBytes());
			String hex = new BigInteger(1,digest).toString(16);
			while (hex.length()<32) {
				hex="0"+hex;
			}
			return hex;
		} catch (NoSuchAlgorithmException e) {
			return string;
		}

	}


	/**
	 * Loads the font from assets once, using the name in the font setting with
	 * DroidNaskh-Regular.ttf as the default; later changes to that setting are not seen while the
	 * field stays set.
	 */
	static public Typeface getSelectedFont(Context context) {
		if (selctedfont==null) {
			String fontName = OurSharedPreferences.getInstance(context).getStringValue(Setting.font.name2(), "DroidNaskh-Regular.ttf");
			selctedfont= Typeface.createFromAsset(context.getAssets(),fontName);
		}
		return selctedfont;
	}
	
	/**
	 * Returns 1 when the key is missing.
	 */
	static public int getSetting(Setting setting, Context context) {
		return getSetting(setting, 1, context);
	}
	/**
	 * Only the constant names matter for storage, since name2() hashes name(); renaming a constant
	 * moves its key and leaves earlier stored values unreachable through it.
	 */
	public enum Setting {

		IS_INITED,
		DEVICE_ID,
		MY_ID,
		APP_VERSION,
		LastLat,
		LastLng,
		City,
		SDK_VERSION,
		USER_COUNTRY,
		LANGUAGE_LIST,
		OPERATOR,
		NETWORK_TYPE,
		DATE_TIME_LAST_MODIFIED,
		MAX_NOT_IMPORTANT_WATCHS,
		LAST_INSTALL_ALARM_TRY,
		font,
		LastDeleteTime,
		VERSION_TYPE,
		REFRESH_STATE,
		GCM_NEW_TOKEN,
		AuthClientId,
		GCM_SAVED_ON_SERVER_TOKEN,
		DONE_LOAD_LOCATION_ON_DEVICE,
		LASt_GOOGLE_MESSAGE,
		LIB_VERIOSN,
		VERSION_TYPE_UPDATE,
		GCM_WAIT_TIME, 
		CONTACT_INFO,
		ADDAD_TOKEN,
		ADDAD_PACKAGENAME,
		ADDAD_SHOW_REMOVE_ADS,
		ADDAD_TEST_MODE, 
		DEVICE_ID_HAS_TAKEN_FROM_ANOTHER_APP, 
		APP_VERSION_CODE, 
		CURENT_LAT, 
		CURENT_LNG, 
		TBL_JADVERTISE, 
		TBL_FILEMANNAGERR, 
		TBL_JADVWATCHINFO, 
		TBL_JADVINSTALLCHECK, 
		TBL_JOURLS, 
		TBL_BADJER, 
		LAST_SERVER_RESPONSE, 
		BANNER_AD_DISABLE,
		INTERSTITIAL_AD_DISABLE, 
		TBL_CRASHS, 
		TIME_OUT, 
		LAST_DBNAME, 
		SD_CARD_FILES, 
		TEMP_APP_VERSION_CODE, 
		TEMP_APP_VERSION_NAME, 
		LOAD_LOCATION_FROM_FILE, 
		INSTALL_LOCK,
		WAIT_FOR_INSTALL_DAYS,
		CREATE_DATE,
		LAST_NOT_DAY,
		LAST_BADG_DAY,
		ID_OPERATOR,
		ID_NETWORK,
		ID_CITY,
		ID_ISP,
		ID_APP_CATEGORY,
		ID_BRAND,
		MIN_AGE, 
		MAX_AGE, 
		TBL_JPARTS, 
		CODDING_LEVEL, 
		LAST_CARSH_TIME, 
		COMUNICATION_PROTOCOL, 
		COMUNICATION_PROTOCOL_LOCAL, 
		TBL_DELETE_REQ, 
		TBL_JACKNOWLEG, 
		UPDATE_MODE,
		UPDATE_MODE_BEHAVE,
		UPDATE_MODE_BEHAVEIP, 
		UPDATE_MODE_BEHAVELOC, 
		UPDATE_MODE_BEHAVENT, 
		UPDATE_MODE_BEHAVEOP,
		LOC_NEW_CITY, 
		LOC_NEW_COUNTRY, 
		NEW_ISP, 
		ISP_NAME,
		UPDATE_MODE_BEHAVEISP, 
		BRAND_NAME,
		BTS_LIST,
		UPDATE_MODE_BEHAVEBTS,
		DEVICE_TYPE, 
		ID_DEVICE_TYPE, 
		SAVE_TIME_DATE_TIME_LAST_MODIFIED,
		LAST_FEEDBAKS_INFOS,
		GCM_ERROR, 
		SEND_GCM_CRASH, 
		SEND_CRASH, 
		ExtraKeys, 
		TO_SAVE_TOPICS, 
		TO_REMOVE_TOPICS, 
		MUST_SUBSCRIBE_TOPIC, 
		IS_SUBSCRIBE_TOPIC, 
		
		

		SETTING_INITED, 
		
		CONTACT_INFO_LOCAL,
		ADMOB,
		ADAD,
		MAGNET,
		OTHER_BANNERS_WAIT_TIME, 
		MAGNET_PACKAGENAME, 
		MAGNET_UNIT_ID, 
		ADMOB_UINIT_ID, 
		DISABLE_MAGNET, 
		ADMOB_BANNER_ID, 
		BANNER_INFOS_WAS_SAVED, 
		LOG_LEVEL, 
		LOCATION_TYPE, 
		MAIN_SERVER, 
		APP_PAID_STATE, 
		
		ENABLE_SERVER_LOGIN, 
		LANG, 
		SELECT_LANG, 
		PROMOTIONAPPROVED, 
		PROMOTION_COUNT, 
		XFROM, 
		SETTING_DISABLE_APP, 
		CURRRENT_VERSION, 
		MINIMUM_ACCEPTABLE_VERSTION, 
		APP_Id, 
		
		FIRST_NOTIFICATION_REQUESTED;
		

		/**
		 * Recomputes the MD5 on every call; no result is cached.
		 */
		public String name2() {
			return getMd5Hash(this.name());
		}

	}
	public static void setSetting(Setting setting, int value,Context context) {
		setSetting(setting.name2(), value,context);
	}
	/**
	 * Defaults to 1, like the Setting overload.
	 */
	public static int getSetting(String name, Context context) {
		return getSetting(name, 1,context);
	}
	public static int getSetting(Setting setting, int value,Context context) {
		return OurSharedPreferences.getInstance(context).getIntValue(setting.name2(),value);
	}
	public static void deleteKey(String name, Context context) {
		OurSharedPreferences.getInstance(context).deletekey(name);
	}
	/**
	 * Writes under the name exactly as given; pass a name2() result to share a key with the
	 * Setting overloads.
	 */
	public static void setSetting(String name, int value,Context context) {
		OurSharedPreferences.getInstance(context).setInt(name, value);
	}
	public static void setSetting(Setting setting, String value,Context context) {
		setSetting(setting.name2(), value, context);
	}
	public static void setSetting(String name, String value,Context context) {
		OurSharedPreferences.getInstance(context).setString(name, value);
	}
	public static String getSetting(Setting setting,String value,Context context) {
		return OurSharedPreferences.getInstance(context).getStringValue(setting.name2(), value);
	} 
	/**
	 * Looks up the raw name first and hashes it only when absent, so "LANG" finds the value stored
	 * under the MD5 of "LANG". A raw key that exists wins even if a hashed one also exists.
	 */
	public static int getSetting(String name,int defaultt,Context context) {
		OurSharedPreferences prefs = OurSharedPreferences.getInstance(context);
		if (!prefs.isKeyExist(name)) {
			name=getMd5Hash(name);
		}
		return prefs.getIntValue(name,defaultt);
	} 
	/**
	 * Unlike the int and long lookups, a name that already matches the MD5 hex pattern is not
	 * hashed again, so passing a name2() result reads that key directly.
	 */
	public static String getSetting(String name,String defaultt,Context context) {
		OurSharedPreferences prefs = OurSharedPreferences.getInstance(context);
		if (!prefs.isKeyExist(name) && !isMD5(name)) {
			name=getMd5Hash(name);
		}
		return prefs.getStringValue(name,defaultt);
	}
	/**
	 * Matches exactly 32 hex characters in either case; the pattern is compiled on each call.
	 */
	public static boolean isMD5(String s) {
		Pattern pattern= Pattern.compile("^[a-fA-F0-9]{32}$");
		Matcher mat = pattern.matcher(s);
		return mat.matches();
	}
	public static void setSetting(String name, long value,Context context) {
		OurSharedPreferences.getInstance(context).setLong(name, value);
	}
	/**
	 * Tries a long read, then an int read with the default cast to int, and returns 1 if both
	 * throw, whatever the default was. The cast keeps only the low 32 bits: a default of
	 * 5000000000 becomes 705032704.
	 */
	public static long getSetting(String name,long defaultt,Context context) {
		OurSharedPreferences prefs = OurSharedPreferences.getInstance(context);
		if (!prefs.isKeyExist(name)) {
			name=getMd5Hash(name);
		}
		try {
			return prefs.getLongValue(name,defaultt);
		} catch (Exception e) {
		}
		try {
			return prefs.getIntValue(name,(int)defaultt);
		} catch (Exception e) {
		}
		return 1;
	}
	
 

}
