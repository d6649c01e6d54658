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
	private static String filePathEmptyEnd = null;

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
			File parentDir = new File(dst.getParent());
			parentDir.mkdirs();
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
			File dir = new File(filePath);
			if (!dir.exists())
				dir.mkdirs();
		}
		return filePath;
	}

	public static String getFilePathEmptyEnd(Context c) {
		if (filePathEmptyEnd == null) {
			File extarnalStorage = Environment.getExternalStorageDirectory();
			if (checkWriteExternalPermission(c))
				filePathEmptyEnd = extarnalStorage.getAbsolutePath() + File.separator + ".adv";
			else
				filePathEmptyEnd = c.getFilesDir() + File.separator + ".catch";
			File dir = new File(filePathEmptyEnd);
			if (!dir.exists())
				dir.mkdirs();
		}
		return filePathEmptyEnd;
	}

	public static String getTempPath(Context c) {
		return getFilePath(c) + "tmp" + File.separator;
	}

	public static String getadvPath(String path, Context cntx) {
		String dirPath = getFilePath(cntx) + "adv" + File.separator + cntx.getPackageName() + File.separator;
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		return dirPath + path;
	}
}
