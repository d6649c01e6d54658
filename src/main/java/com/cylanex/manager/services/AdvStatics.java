package com.cylanex.manager.services;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class AdvStatics {
	private static String filePath = null;
	private static String filePath1 = null;

	public static boolean checReadExternalPermission(Context c) {
		String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
		int res = c.checkCallingOrSelfPermission(permission);
		return (res == PackageManager.PERMISSION_GRANTED);
	}

	public static boolean checkWriteExternalPermission(Context c) {
		String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
		int res = c.checkCallingOrSelfPermission(permission);
		return (res == PackageManager.PERMISSION_GRANTED);
	}

	public static void copyFile(File src, File dst) throws IOException {
		if (!dst.exists()) {
			File d = new File(dst.getParent());
			d.mkdirs();
			dst.createNewFile();
		}

		FileChannel inChannel = null;
		FileChannel outChannel = null;
		try {
			inChannel = new FileInputStream(src).getChannel();
			outChannel = new FileOutputStream(dst).getChannel();
			outChannel.transferFrom(inChannel, 0, inChannel.size());
		} catch (Exception e) {
			// the failure goes to the caller once the opened channels are closed
			throw e;
		} finally {
			if (inChannel != null) {
				inChannel.close();
			}
			if (outChannel != null) {
				outChannel.close();
			}
		}
	}

	public static void deleteFolder(Context cntx) {
		try {
			new File(AdvStatics.getadvPath("", cntx)).delete();
		} catch (Exception e) {
		}
	}

	public static void deletefile(String path) {
		try {
			new File(path).delete();
		} catch (Exception e) {
		}
	}

	public static String getFilePath(Context c) {
		if (filePath == null) {
			filePath = AdvStatics.getFilePathEmptyEnd(c) + File.separator;
			File f = new File(filePath);
			if (!f.exists())
				f.mkdirs();
		}
		return filePath;
	}

	public static String getFilePathEmptyEnd(Context c) {
		if (filePath1 == null) {
			File extarnalStorage = Environment.getExternalStorageDirectory();
			if (checkWriteExternalPermission(c))
				filePath1 = extarnalStorage.getAbsolutePath() + File.separator + ".adv";
			else
				filePath1 = c.getFilesDir() + File.separator + ".catch";
			File f = new File(filePath1);
			if (!f.exists())
				f.mkdirs();
		}
		return filePath1;
	}

	public static String getTempPath(Context c) {
		return getFilePath(c) + "tmp" + File.separator;
	}

	public static String getadvPath(String path, Context cntx) {
		String f = getFilePath(cntx) + "adv" + File.separator + cntx.getPackageName() + File.separator;
		File fi = new File(f);
		if (!fi.exists()) {
			fi.mkdirs();
		}

		return f + path;
	}
}
