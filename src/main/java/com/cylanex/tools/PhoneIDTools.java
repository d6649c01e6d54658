/*
 * Supplies two device identifiers and pushes unread counts to launcher badges. getGeneralId
 * prefers the stored DEVICE_ID setting and otherwise builds an id from ANDROID_ID, board and
 * device without saving it. id() keeps a random UUID in a file named "android" under
 * AdvStatics.getFilePath and caches it in sID for the process. setBadge reaches launchers through
 * a content provider insert and a broadcast, remembering the last count and the launcher activity
 * name between calls.
 */
package com.cylanex.tools;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import com.cylanex.manager.services.AdvStatics;
import com.cylanex.sharedPreferences.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.UUID;

public class PhoneIDTools {

	private static final String INSTALLATION = "android";
	private static String sID = null;



	public static String getGeneralId(Context context) {
		String id= Settings.getSetting(Settings.Setting.DEVICE_ID, "", context);
		if (id.equals("")) {
			try {
				// For ANDROID_ID "abc123", board "msm" and device "foo", this gives
				// "abc123_msm_foo".
				id =android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID)+"_"+Build.BOARD+"_"+Build.DEVICE;
			} catch (Throwable e) {
				// The random UUID is only this read's default and is not written back.
				id= Settings.getSetting(Settings.Setting.DEVICE_ID, UUID.randomUUID().toString(), context);
			}
		} else {
			id= Settings.getSetting(Settings.Setting.DEVICE_ID,"", context);
		}
		return id;
	}

	static String launcherClassName;
	/**
	 * Returns the first launcher activity whose package matches this app's, ignoring case; null if
	 * none matches or anything throws.
	 */
	private static String getLauncherClassName( Context context) {
		try {


			PackageManager pm = context.getPackageManager();

			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);


			List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
			for (ResolveInfo resolveInfo : resolveInfos) {
				String pkgName = resolveInfo.activityInfo.applicationInfo.packageName;
				if (pkgName.equalsIgnoreCase(context.getPackageName())) {
					return resolveInfo.activityInfo.name;
				}
			}
		} catch (Throwable e) {
		}
		return null;
	}

	/**
	 * Synchronized so only one thread at a time runs the create-and-read step. sID is set to a
	 * placeholder before any file work, so if creating or reading the file fails, the placeholder
	 * is cached and returned from then on without a retry.
	 */
	public synchronized static String id(Context context) {
		try {
			if (sID == null) {  
				sID="errrrrrrrrrrorrrrrrr";
				File installation = new File(AdvStatics.getFilePath(context), INSTALLATION);
				try {
					if (!installation.exists()) {
						writeInstallationFile(installation);
					}
					sID = readInstallationFile(installation);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
		}
		return sID;
	}

	private static String readInstallationFile(File installation) throws IOException {
		try (RandomAccessFile f = new RandomAccessFile(installation, "r")) {
			// Reads the whole file into one array and decodes it with the platform charset.
			byte[] bytes = new byte[(int) f.length()];
			f.readFully(bytes);
			return new String(bytes);
		}
	}
	static int lastBadgeCount=-10000;
	/**
	 * Returns early when count equals the previous call's value; the starting value of -10000 lets
	 * the first ordinary count through. Failures in either channel are swallowed.
	 */
	public static void setBadge(int count, Context context) {
		if (lastBadgeCount==count) {
			return;
		}
		lastBadgeCount=count;
		try {
			ContentValues	values = new ContentValues();
			values.put("tag", context.getPackageName()+"");
			values.put("count", count);
			 context.getContentResolver().insert(Uri.parse("content://com.teslacoilsw.notifier/unread_count"), values);
		} catch (Throwable e) {
		}
		try {
			if (launcherClassName==null) {
				launcherClassName = getLauncherClassName(context);
			}
			// A null result is not cached, so the lookup repeats on each call until a launcher
			// activity is found.
			if (launcherClassName ==null) {
				return;
			}

			try {
				Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
				intent.putExtra("badge_count", count);
				intent.putExtra("badge_count_package_name", context.getPackageName());
				intent.putExtra("badge_count_class_name", launcherClassName);
				context.sendBroadcast(intent);
			} catch (Exception e) {
			}

		} catch (Throwable e) {
		}

	}


	/**
	 * Overwrites any existing file with the 36-character UUID text.
	 */
	private static void writeInstallationFile(File installation) throws IOException {
		try (FileOutputStream out = new FileOutputStream(installation)) {
			String id = UUID.randomUUID().toString();
			out.write(id.getBytes());
		}
	}

}
