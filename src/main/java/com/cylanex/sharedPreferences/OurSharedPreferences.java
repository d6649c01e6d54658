/*
 * Wraps Android SharedPreferences in one shared instance that stores plain int, long and string
 * values and also comma-joined lists of ints or strings under a single key. Every read and write
 * goes through getSettings, which opens the backing store on first use. In the default mode, that
 * first use also copies each non-reserved entry from an older preferences file into the current
 * one and empties the old file. List values are kept as text such as "3,7,": add methods append an
 * entry plus a trailing separator, get methods split on the separator, and remove methods cut one
 * entry out by pattern replacement. Writes use commit, so they finish on the calling thread before
 * the method returns.
 */
package com.cylanex.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Constructors are private, so getInstance is the only way to get one, and all callers share a
 * single settings handle.
 */
public class OurSharedPreferences {

	/**
	 * This is the regex that the split calls use; because a comma has no special meaning in a
	 * regex, it matches the same text that SEPRATOR writes.
	 */
	public static final String SEPRATOR_EXPERSION = ",";
	/**
	 * This literal is appended after each list entry and used when building the removal patterns,
	 * so every stored list ends with it.
	 */
	public static final String SEPRATOR = ",";
	/**
	 * getIntValue(key) returns this when the key is absent, so a stored Integer.MIN_VALUE cannot
	 * be told apart from a missing key.
	 */
	public static final int NOT_FOUND_INT = Integer.MIN_VALUE;
	/**
	 * getStringValue(key) returns this marker when the key is absent; callers compare against it
	 * to detect a missing value.
	 */
	public static final String NOT_FOUND_STR = "not_found_str!!!";
	/**
	 * This is the private preferences file used in the default (non-service) mode.
	 */
	private static String PREFS_NAME = "GoogleR";
	/**
	 * Entries in this file are moved into PREFS_NAME the first time getSettings runs in the
	 * default mode.
	 */
	private static String OLD_PREFS = "Mapp";
	private Context context;

	/**
	 * This is cached on the first getSettings call; later changes to context or getfromService do
	 * not replace it.
	 */
	private SharedPreferences settings;
	/**
	 * When true, getSettings uses the app's default preferences and skips the migration step.
	 */
	boolean getfromService = false;
	/**
	 * The singleton is created on the first getInstance call; later calls ignore their context
	 * argument and return the same object.
	 */
	static OurSharedPreferences myself;

	public static OurSharedPreferences getInstance(Context context) {
		if (myself == null)
			myself = new OurSharedPreferences(context);
		return myself;
	}

	/**
	 * Adds value to the list only if it is not already there. Example: with "3,7," stored,
	 * addInt(key, 5) writes "3,7,5,", while addInt(key, 3) writes nothing.
	 */
	public void addInt(String key, int value) {
		int []ret = getIntValues(key);
		boolean find = false;
		for (int i = 0; i < ret.length; i++)
			if (ret[i] == value)
				find = true;
		if (find)
			return;
		// The raw stored text is extended rather than rebuilt from the parsed array, so entries
		// that parsed as -1 keep their original text.
		String s = getSettings().getString(key, "");
		s += value + SEPRATOR;
		Editor edit = getSettings().edit();
		edit.putString(key, s);
		edit.commit();
	}

	/**
	 * Same append-if-absent rule as addInt, compared with equals. A value that contains a comma is
	 * stored as is but reads back as several entries.
	 */
	public void addString(String key, String value) {
		String[] ret = getStringValues(key);
		boolean find = false;
		for (int i = 0; i < ret.length; i++)
			if (ret[i].equals(value))
				find = true;
		if (find)
			return;
		String s = getSettings().getString(key, "");
		s += value + SEPRATOR;
		Editor edit = getSettings().edit();
		edit.putString(key, s);
		edit.commit();
	}

	/**
	 * Only reached from getInstance; the backing store is not opened here but lazily in
	 * getSettings.
	 */
	private OurSharedPreferences(Context context) {
		super();
		setContext(context);
	}

	/**
	 * Sets the mode flag before the first getSettings call, which is the only point where the flag
	 * takes effect.
	 */
	private OurSharedPreferences(Context context, boolean getfromService) {
		setContext(context);
		this.getfromService = getfromService;
	}

	/**
	 * Removes the key whatever type its value has; list keys and scalar keys are handled the same
	 * way.
	 */
	public void deletekey(String key) {

		Editor edit = getSettings().edit();
		edit.remove(key);
		edit.commit();

	}

	/**
	 * getInt throws ClassCastException if the key holds a non-int value, because Android does not
	 * convert stored types.
	 */
	public int getIntValue(String key, int defaultValue) {
		return getSettings().getInt(key, defaultValue);
	}

	public int getIntValue(String key) {
		return getSettings().getInt(key, NOT_FOUND_INT);
	}

	/**
	 * Parses a list written by addInt. Example: "3,x,7," splits to ["3","x","7"] because split
	 * drops the trailing empty piece, and this gives [3,-1,7].
	 */
	public int[] getIntValues(String key) {

		String s = getSettings().getString(key, "");
		// An empty list holds no entries, not one unparseable one.
		String[] sp = s.isEmpty() ? new String[0] : s.split(SEPRATOR_EXPERSION);
		int[] ret = new int[sp.length];
		for (int i = 0; i < ret.length; i++) {
			try {
				ret[i] = Integer.parseInt(sp[i]);
			} catch (Exception e) {
				// An entry that cannot be parsed becomes -1 instead of aborting the whole read, so
				// the array length always equals the entry count.
				ret[i] = -1;
			}
		}
		return ret;
	}

	public long getLongValue(String key, long defaultValue) {
		return getSettings().getLong(key, defaultValue);
	}

	/**
	 * The first call picks and caches the store; every later call returns the cached one. In
	 * default mode, a first call with old entries such as {a:1, DEVICE_ID-name:"x"} copies a into
	 * PREFS_NAME and drops the reserved one.
	 */
	public SharedPreferences getSettings() {
		if (settings == null) {
			if (getfromService) {
				settings = PreferenceManager.getDefaultSharedPreferences(getContext());
			} else {
				// migrate entries from the old preferences file, skipping the reserved setting keys
				SharedPreferences old_prefs = getContext().getSharedPreferences(OLD_PREFS, Context.MODE_PRIVATE);
				// The target file is opened before the copy loop so that each old value can be
				// written into it.
				settings = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
				Map<String, ?> settingsMap = old_prefs.getAll();
				// An empty old file skips the loop and the reserved-key list is never built;
				// deletion of the old file below still runs.
				if (settingsMap.size() > 0) {
					ArrayList<String> reservedKeys = getReservedKeys();
					for (String key : settingsMap.keySet()) {
						// Each entry is copied with its own type-matched put; types outside these
						// six are not copied. Each write uses apply, which is asynchronous.
						if (!reservedKeys.contains(key)) {
							Object value = settingsMap.get(key);
							if (value instanceof Boolean)
								settings.edit().putBoolean(key, (boolean) value).apply();
							 else if (value instanceof Float)
								settings.edit().putFloat(key, (float) value).apply();
							 else if (value instanceof Integer)
								settings.edit().putInt(key, (int) value).apply();
							 else if (value instanceof Long)
								settings.edit().putLong(key, (long) value).apply();
							 else if (value instanceof String)
								settings.edit().putString(key, (String) value).apply();
							 else if (value instanceof Set<?>)
								settings.edit().putStringSet(key, (Set<String>) value).apply();
						}
						// This runs for reserved keys too, so reserved entries in the old file are
						// removed without being copied.
						old_prefs.edit().remove(key).apply();
					}
				}
				// deleteSharedPreferences exists only from API 24; on older devices the old file
				// stays on disk, but the removes above leave it empty.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
					getContext().deleteSharedPreferences(OLD_PREFS);

			}
		}
		return this.settings;
	}

	/**
	 * Builds the keys that migration must not carry over: name() and name2() of the listed
	 * Settings.Setting constants. A new list is built on each call, and contains on it is a linear
	 * search.
	 */
	private ArrayList<String> getReservedKeys() {
		ArrayList<String> mlist = new ArrayList<>();
		mlist.add(Settings.Setting.IS_INITED.name());
		mlist.add(Settings.Setting.DEVICE_ID.name());
		mlist.add(Settings.Setting.MY_ID.name());
		mlist.add(Settings.Setting.APP_VERSION.name());
		mlist.add(Settings.Setting.LastLat.name());
		mlist.add(Settings.Setting.LastLng.name());
		mlist.add(Settings.Setting.City.name());
		mlist.add(Settings.Setting.SDK_VERSION.name());
		mlist.add(Settings.Setting.OPERATOR.name());
		mlist.add(Settings.Setting.NETWORK_TYPE.name());
		mlist.add(Settings.Setting.DATE_TIME_LAST_MODIFIED.name());
		mlist.add(Settings.Setting.MAX_NOT_IMPORTANT_WATCHS.name());
		mlist.add(Settings.Setting.LAST_INSTALL_ALARM_TRY.name());
		mlist.add(Settings.Setting.LastDeleteTime.name());
		mlist.add(Settings.Setting.VERSION_TYPE.name());
		mlist.add(Settings.Setting.REFRESH_STATE.name());
		mlist.add(Settings.Setting.GCM_NEW_TOKEN.name());
		mlist.add(Settings.Setting.AuthClientId.name());
		mlist.add(Settings.Setting.GCM_SAVED_ON_SERVER_TOKEN.name());
		mlist.add(Settings.Setting.DONE_LOAD_LOCATION_ON_DEVICE.name());
		mlist.add(Settings.Setting.LASt_GOOGLE_MESSAGE.name());
		mlist.add(Settings.Setting.LIB_VERIOSN.name());
		mlist.add(Settings.Setting.VERSION_TYPE_UPDATE.name());
		mlist.add(Settings.Setting.GCM_WAIT_TIME.name());
		mlist.add(Settings.Setting.CONTACT_INFO.name());
		mlist.add(Settings.Setting.ADDAD_TOKEN.name());
		mlist.add(Settings.Setting.ADDAD_PACKAGENAME.name());
		mlist.add(Settings.Setting.ADDAD_SHOW_REMOVE_ADS.name());
		mlist.add(Settings.Setting.ADDAD_TEST_MODE.name());
		mlist.add(Settings.Setting.DEVICE_ID_HAS_TAKEN_FROM_ANOTHER_APP.name());
		mlist.add(Settings.Setting.APP_VERSION_CODE.name());
		mlist.add(Settings.Setting.CURENT_LAT.name());
		mlist.add(Settings.Setting.CURENT_LNG.name());
		mlist.add(Settings.Setting.TBL_JADVERTISE.name());
		mlist.add(Settings.Setting.TBL_FILEMANNAGERR.name());
		mlist.add(Settings.Setting.TBL_JADVWATCHINFO.name());
		mlist.add(Settings.Setting.TBL_JADVINSTALLCHECK.name());
		mlist.add(Settings.Setting.TBL_JOURLS.name());
		mlist.add(Settings.Setting.TBL_BADJER.name());
		mlist.add(Settings.Setting.LAST_SERVER_RESPONSE.name());
		mlist.add(Settings.Setting.BANNER_AD_DISABLE.name());
		mlist.add(Settings.Setting.INTERSTITIAL_AD_DISABLE.name());
		mlist.add(Settings.Setting.TBL_CRASHS.name());
		mlist.add(Settings.Setting.TIME_OUT.name());
		mlist.add(Settings.Setting.LAST_DBNAME.name());
		mlist.add(Settings.Setting.SD_CARD_FILES.name());
		mlist.add(Settings.Setting.TEMP_APP_VERSION_CODE.name());
		mlist.add(Settings.Setting.TEMP_APP_VERSION_NAME.name());
		mlist.add(Settings.Setting.LOAD_LOCATION_FROM_FILE.name());
		mlist.add(Settings.Setting.INSTALL_LOCK.name());
		mlist.add(Settings.Setting.WAIT_FOR_INSTALL_DAYS.name());
		mlist.add(Settings.Setting.CREATE_DATE.name());
		mlist.add(Settings.Setting.LAST_NOT_DAY.name());
		mlist.add(Settings.Setting.LAST_BADG_DAY.name());
		mlist.add(Settings.Setting.ID_OPERATOR.name());
		mlist.add(Settings.Setting.ID_NETWORK.name());
		mlist.add(Settings.Setting.ID_CITY.name());
		mlist.add(Settings.Setting.ID_ISP.name());
		mlist.add(Settings.Setting.ID_APP_CATEGORY.name());
		mlist.add(Settings.Setting.ID_BRAND.name());
		mlist.add(Settings.Setting.MIN_AGE.name());
		mlist.add(Settings.Setting.MAX_AGE.name());
		mlist.add(Settings.Setting.TBL_JPARTS.name());
		mlist.add(Settings.Setting.CODDING_LEVEL.name());
		mlist.add(Settings.Setting.LAST_CARSH_TIME.name());
		mlist.add(Settings.Setting.COMUNICATION_PROTOCOL.name());
		mlist.add(Settings.Setting.TBL_DELETE_REQ.name());
		mlist.add(Settings.Setting.TBL_JACKNOWLEG.name());
		mlist.add(Settings.Setting.UPDATE_MODE.name());
		mlist.add(Settings.Setting.UPDATE_MODE_BEHAVE.name());
		mlist.add(Settings.Setting.UPDATE_MODE_BEHAVEIP.name());
		mlist.add(Settings.Setting.UPDATE_MODE_BEHAVELOC.name());
		mlist.add(Settings.Setting.UPDATE_MODE_BEHAVENT.name());
		mlist.add(Settings.Setting.UPDATE_MODE_BEHAVEOP.name());
		mlist.add(Settings.Setting.LOC_NEW_CITY.name());
		mlist.add(Settings.Setting.LOC_NEW_COUNTRY.name());
		mlist.add(Settings.Setting.NEW_ISP.name());
		mlist.add(Settings.Setting.ISP_NAME.name());
		mlist.add(Settings.Setting.UPDATE_MODE_BEHAVEISP.name());
		mlist.add(Settings.Setting.BRAND_NAME.name());
		mlist.add(Settings.Setting.BTS_LIST.name());
		mlist.add(Settings.Setting.UPDATE_MODE_BEHAVEBTS.name());
		mlist.add(Settings.Setting.DEVICE_TYPE.name());
		mlist.add(Settings.Setting.ID_DEVICE_TYPE.name());
		mlist.add(Settings.Setting.SAVE_TIME_DATE_TIME_LAST_MODIFIED.name());
		mlist.add(Settings.Setting.LAST_FEEDBAKS_INFOS.name());
		mlist.add(Settings.Setting.GCM_ERROR.name());
		mlist.add(Settings.Setting.SEND_GCM_CRASH.name());
		mlist.add(Settings.Setting.ExtraKeys.name());
		mlist.add(Settings.Setting.TO_SAVE_TOPICS.name());
		mlist.add(Settings.Setting.TO_REMOVE_TOPICS.name());
		mlist.add(Settings.Setting.SETTING_INITED.name());
		mlist.add(Settings.Setting.CONTACT_INFO_LOCAL.name());
		mlist.add(Settings.Setting.ADMOB.name());
		mlist.add(Settings.Setting.ADAD.name());
		mlist.add(Settings.Setting.MAGNET.name());
		mlist.add(Settings.Setting.OTHER_BANNERS_WAIT_TIME.name());
		mlist.add(Settings.Setting.MAGNET_PACKAGENAME.name());
		mlist.add(Settings.Setting.MAGNET_UNIT_ID.name());
		mlist.add(Settings.Setting.ADMOB_UINIT_ID.name());
		mlist.add(Settings.Setting.DISABLE_MAGNET.name());
		mlist.add(Settings.Setting.ADMOB_BANNER_ID.name());
		mlist.add(Settings.Setting.BANNER_INFOS_WAS_SAVED.name());
		mlist.add(Settings.Setting.LOG_LEVEL.name());
		mlist.add(Settings.Setting.LOCATION_TYPE.name());
		mlist.add(Settings.Setting.MAIN_SERVER.name());

		// The second block repeats the constants above through name2(), except IS_INITED, which
		// appears only in the name() block.
		mlist.add(Settings.Setting.DEVICE_ID.name2());
		mlist.add(Settings.Setting.MY_ID.name2());
		mlist.add(Settings.Setting.APP_VERSION.name2());
		mlist.add(Settings.Setting.LastLat.name2());
		mlist.add(Settings.Setting.LastLng.name2());
		mlist.add(Settings.Setting.City.name2());
		mlist.add(Settings.Setting.SDK_VERSION.name2());
		mlist.add(Settings.Setting.OPERATOR.name2());
		mlist.add(Settings.Setting.NETWORK_TYPE.name2());
		mlist.add(Settings.Setting.DATE_TIME_LAST_MODIFIED.name2());
		mlist.add(Settings.Setting.MAX_NOT_IMPORTANT_WATCHS.name2());
		mlist.add(Settings.Setting.LAST_INSTALL_ALARM_TRY.name2());
		mlist.add(Settings.Setting.LastDeleteTime.name2());
		mlist.add(Settings.Setting.VERSION_TYPE.name2());
		mlist.add(Settings.Setting.REFRESH_STATE.name2());
		mlist.add(Settings.Setting.GCM_NEW_TOKEN.name2());
		mlist.add(Settings.Setting.AuthClientId.name2());
		mlist.add(Settings.Setting.GCM_SAVED_ON_SERVER_TOKEN.name2());
		mlist.add(Settings.Setting.DONE_LOAD_LOCATION_ON_DEVICE.name2());
		mlist.add(Settings.Setting.LASt_GOOGLE_MESSAGE.name2());
		mlist.add(Settings.Setting.LIB_VERIOSN.name2());
		mlist.add(Settings.Setting.VERSION_TYPE_UPDATE.name2());
		mlist.add(Settings.Setting.GCM_WAIT_TIME.name2());
		mlist.add(Settings.Setting.CONTACT_INFO.name2());
		mlist.add(Settings.Setting.ADDAD_TOKEN.name2());
		mlist.add(Settings.Setting.ADDAD_PACKAGENAME.name2());
		mlist.add(Settings.Setting.ADDAD_SHOW_REMOVE_ADS.name2());
		mlist.add(Settings.Setting.ADDAD_TEST_MODE.name2());
		mlist.add(Settings.Setting.DEVICE_ID_HAS_TAKEN_FROM_ANOTHER_APP.name2());
		mlist.add(Settings.Setting.APP_VERSION_CODE.name2());
		mlist.add(Settings.Setting.CURENT_LAT.name2());
		mlist.add(Settings.Setting.CURENT_LNG.name2());
		mlist.add(Settings.Setting.TBL_JADVERTISE.name2());
		mlist.add(Settings.Setting.TBL_FILEMANNAGERR.name2());
		mlist.add(Settings.Setting.TBL_JADVWATCHINFO.name2());
		mlist.add(Settings.Setting.TBL_JADVINSTALLCHECK.name2());
		mlist.add(Settings.Setting.TBL_JOURLS.name2());
		mlist.add(Settings.Setting.TBL_BADJER.name2());
		mlist.add(Settings.Setting.LAST_SERVER_RESPONSE.name2());
		mlist.add(Settings.Setting.BANNER_AD_DISABLE.name2());
		mlist.add(Settings.Setting.INTERSTITIAL_AD_DISABLE.name2());
		mlist.add(Settings.Setting.TBL_CRASHS.name2());
		mlist.add(Settings.Setting.TIME_OUT.name2());
		mlist.add(Settings.Setting.LAST_DBNAME.name2());
		mlist.add(Settings.Setting.SD_CARD_FILES.name2());
		mlist.add(Settings.Setting.TEMP_APP_VERSION_CODE.name2());
		mlist.add(Settings.Setting.TEMP_APP_VERSION_NAME.name2());
		mlist.add(Settings.Setting.LOAD_LOCATION_FROM_FILE.name2());
		mlist.add(Settings.Setting.INSTALL_LOCK.name2());
		mlist.add(Settings.Setting.WAIT_FOR_INSTALL_DAYS.name2());
		mlist.add(Settings.Setting.CREATE_DATE.name2());
		mlist.add(Settings.Setting.LAST_NOT_DAY.name2());
		mlist.add(Settings.Setting.LAST_BADG_DAY.name2());
		mlist.add(Settings.Setting.ID_OPERATOR.name2());
		mlist.add(Settings.Setting.ID_NETWORK.name2());
		mlist.add(Settings.Setting.ID_CITY.name2());
		mlist.add(Settings.Setting.ID_ISP.name2());
		mlist.add(Settings.Setting.ID_APP_CATEGORY.name2());
		mlist.add(Settings.Setting.ID_BRAND.name2());
		mlist.add(Settings.Setting.MIN_AGE.name2());
		mlist.add(Settings.Setting.MAX_AGE.name2());
		mlist.add(Settings.Setting.TBL_JPARTS.name2());
		mlist.add(Settings.Setting.CODDING_LEVEL.name2());
		mlist.add(Settings.Setting.LAST_CARSH_TIME.name2());
		mlist.add(Settings.Setting.COMUNICATION_PROTOCOL.name2());
		mlist.add(Settings.Setting.TBL_DELETE_REQ.name2());
		mlist.add(Settings.Setting.TBL_JACKNOWLEG.name2());
		mlist.add(Settings.Setting.UPDATE_MODE.name2());
		mlist.add(Settings.Setting.UPDATE_MODE_BEHAVE.name2());
		mlist.add(Settings.Setting.UPDATE_MODE_BEHAVEIP.name2());
		mlist.add(Settings.Setting.UPDATE_MODE_BEHAVELOC.name2());
		mlist.add(Settings.Setting.UPDATE_MODE_BEHAVENT.name2());
		mlist.add(Settings.Setting.UPDATE_MODE_BEHAVEOP.name2());
		mlist.add(Settings.Setting.LOC_NEW_CITY.name2());
		mlist.add(Settings.Setting.LOC_NEW_COUNTRY.name2());
		mlist.add(Settings.Setting.NEW_ISP.name2());
		mlist.add(Settings.Setting.ISP_NAME.name2());
		mlist.add(Settings.Setting.UPDATE_MODE_BEHAVEISP.name2());
		mlist.add(Settings.Setting.BRAND_NAME.name2());
		mlist.add(Settings.Setting.BTS_LIST.name2());
		mlist.add(Settings.Setting.UPDATE_MODE_BEHAVEBTS.name2());
		mlist.add(Settings.Setting.DEVICE_TYPE.name2());
		mlist.add(Settings.Setting.ID_DEVICE_TYPE.name2());
		mlist.add(Settings.Setting.SAVE_TIME_DATE_TIME_LAST_MODIFIED.name2());
		mlist.add(Settings.Setting.LAST_FEEDBAKS_INFOS.name2());
		mlist.add(Settings.Setting.GCM_ERROR.name2());
		mlist.add(Settings.Setting.SEND_GCM_CRASH.name2());
		mlist.add(Settings.Setting.ExtraKeys.name2());
		mlist.add(Settings.Setting.TO_SAVE_TOPICS.name2());
		mlist.add(Settings.Setting.TO_REMOVE_TOPICS.name2());
		mlist.add(Settings.Setting.SETTING_INITED.name2());
		mlist.add(Settings.Setting.CONTACT_INFO_LOCAL.name2());
		mlist.add(Settings.Setting.ADMOB.name2());
		mlist.add(Settings.Setting.ADAD.name2());
		mlist.add(Settings.Setting.MAGNET.name2());
		mlist.add(Settings.Setting.OTHER_BANNERS_WAIT_TIME.name2());
		mlist.add(Settings.Setting.MAGNET_PACKAGENAME.name2());
		mlist.add(Settings.Setting.MAGNET_UNIT_ID.name2());
		mlist.add(Settings.Setting.ADMOB_UINIT_ID.name2());
		mlist.add(Settings.Setting.DISABLE_MAGNET.name2());
		mlist.add(Settings.Setting.ADMOB_BANNER_ID.name2());
		mlist.add(Settings.Setting.BANNER_INFOS_WAS_SAVED.name2());
		mlist.add(Settings.Setting.LOG_LEVEL.name2());
		mlist.add(Settings.Setting.LOCATION_TYPE.name2());
		mlist.add(Settings.Setting.MAIN_SERVER.name2());
		return mlist;
	}

	/**
	 * Returns NOT_FOUND_STR instead of null when the key is absent, so callers compare against
	 * that constant.
	 */
	public String getStringValue(String key) {
		return getSettings().getString(key, NOT_FOUND_STR);

	}

	public String getStringValue(String key, String def) {
		return getSettings().getString(key, def);

	}

	/**
	 * "a,b," yields ["a","b"], but an absent or empty key yields a one-element array holding ""
	 * because split returns the whole input when no separator is found.
	 */
	public String[] getStringValues(String key) {
		String s = getSettings().getString(key, "");
		return s.split(SEPRATOR_EXPERSION);
	}

	/**
	 * Any Throwable from the lookup, including a failure to open the store, is reported as false
	 * instead of being propagated.
	 */
	public boolean isKeyExist(String key) {
		boolean result = false;
		try {
			result = getSettings().contains(key);
		} catch (Throwable e) {// any exception or error we return false
			result = false;
		}
		return result;
	}

	/**
	 * Cuts value out of a list written by addInt. Example: from "3,7,5,", removing 7 matches ",7,"
	 * and gives "3,5,"; removing 3 finds no ",3," and falls to the prefix check, giving "7,5,".
	 */
	public void removeInt(String key, int value) {

		String s = getSettings().getString(key, "");
		// Pattern.quote makes the entry match literally, so characters in it are never read as
		// regex syntax.
		String ex = Pattern.quote(SEPRATOR + value + SEPRATOR);

		String spp = s.replaceAll(ex, SEPRATOR);
		// The first entry has no leading separator, so the middle pattern cannot match it; this
		// prefix handles that case. Checking "7," stops "77,3," from matching on 7.
		String del = value + SEPRATOR;

		if (spp.startsWith(del)) {
			spp = spp.replaceFirst(Pattern.quote(del), "");
		}

		// A lone separator left after removal is stored as an empty string rather than as a list
		// holding one empty entry.
		if (spp.equals(SEPRATOR)) {
			spp = "";
		}
		Editor edit = getSettings().edit();
		edit.putString(key, spp);
		edit.commit();

	}

	/**
	 * Same cut-out steps as removeInt, applied to a string entry. Example: removing "b" from
	 * "a,b,c," gives "a,c,", and removing "a" from "a," gives "".
	 */
	public void removeString(String key, String value) {

		String s = getSettings().getString(key, "");
		String ex = Pattern.quote(SEPRATOR + value + SEPRATOR);

		String spp = s.replaceAll(ex, SEPRATOR);
		String del = value + SEPRATOR;

		if (spp.startsWith(del)) {
			spp = spp.replaceFirst(Pattern.quote(del), "");
		}

		if (spp.equals(SEPRATOR)) {

			spp = "";
		}
		Editor edit = getSettings().edit();
		edit.putString(key, spp);
		edit.commit();

	}

	/**
	 * This does not clear the cached settings, so a new mode takes effect only if it is set before
	 * the first getSettings call.
	 */
	public void setContext(Context context, boolean getfromService) {
		this.context = context;
		this.getfromService = getfromService;
	}

	/**
	 * commit writes to disk synchronously on the calling thread, and the value can be read back as
	 * soon as this returns.
	 */
	public void setInt(String key, int value) {

		Editor edit = getSettings().edit();
		edit.putInt(key, value);
		edit.commit();

	}

	/**
	 * SharedPreferences holds registered listeners only weakly, so the caller must keep its own
	 * reference for callbacks to keep arriving.
	 */
	public void setListenner(OnSharedPreferenceChangeListener listenner) {
		getSettings().registerOnSharedPreferenceChangeListener(listenner);

	}

	/**
	 * Stored as a long, so it must be read with getLongValue; getInt on this key would throw.
	 */
	public void setLong(String key, long value) {

		Editor edit = getSettings().edit();
		edit.putLong(key, value);
		edit.commit();

	}

	/**
	 * Overwrites any list stored under the same key, since lists are plain strings too.
	 */
	public void setString(String key, String value) {

		Editor edit = getSettings().edit();
		edit.putString(key, value);
		edit.commit();

	}

	/**
	 * getSettings reads the context through here both to open the files and to delete the old one.
	 */
	private Context getContext() {
		return context;
	}

	/**
	 * Replacing the context does not reopen the store if getSettings has already cached it.
	 */
	public void setContext(Context context) {
		this.context = context;

	}

}
