/*
 * Static helpers for local files and streams: converting a Bitmap to PNG bytes, checking and
 * deleting files, building the app's download directory path, formatting byte counts as K or M
 * text, checking external storage, and reading a whole InputStream into memory. Apart from the
 * path constants they hold no state, so they can be called in any order.
 */
package com.eltetor.story.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.eltetor.story.base.application.TravelBaseApplication;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

/**
 * 文件操作的辅助类
 */
public class FileHelper {

	private static final File DATADIRECTORY = Environment.getDataDirectory();
	/**
	 * Built once, when the class is first loaded, so getAppContext() is called at that moment.
	 */
	private static final String BASE_DATA_DIR = "/data/"
			+ TravelBaseApplication.getAppContext()
					.getPackageName() + "/download";
	private static final String DATA_DATA_DIR = BASE_DATA_DIR;

	/**
	 * Bitmap 转 Byte
	 * 
	 * @return Compress RES
	 */
	public static byte[] resBitmap(Bitmap bm) {
		ByteArrayOutputStream baos = null;
		if (bm != null) {
			baos = new ByteArrayOutputStream();
			// PNG is lossless, so the compressor ignores the quality of 100.
			bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		}
		return baos != null ? baos.toByteArray() : null;
	}

	/**
	 * 检查文件是否存在
	 * 
	 * @param file
	 * @return 如果文件存在、不是目录且非空返回 true, 否则返回 false
	 */
	public static boolean isExists(File file) {
		return (file != null && file.exists() && !file.isDirectory() && file.length() != 0) ? true
				: false;
	}

	/**
	 * 获取存放apk文件的路径(/data/data/包名/download)
	 * 
	 * @param context
	 * @return
	 */
	public static File getApkFilePath(Context context) {
		File file = null;
		try {
			// Only builds a File object from the data directory, the package path and a trailing
			// separator; nothing is created on disk.
			file = new File(DATADIRECTORY + DATA_DATA_DIR + File.separator
					+ "/");
		} catch (Exception e) {
		}
		return file;
	}

	/**
	 * 格式化文件大小，并转换成K或M
	 * 
	 * @param filesize
	 * @return
	 */
	public static String getFileFormatSize(long filesize) {
		String size = "0";
		if (filesize <= 0) {
			return size;
		}
		DecimalFormat df = new DecimalFormat("##.##");
		// Example: 1536 bytes gives 1.5 and "1.5K"; 3145728 bytes gives 3072, which reaches 1024
		// and becomes "3M". The pattern keeps at most two decimals, so 1 byte shows as "0K".
		float temp = (float) filesize / 1024;
		if (temp >= 1024) {
			size = df.format(temp / 1024) + "M";
		} else {
			size = df.format(temp) + "K";
		}

		return size;
	}
	
	/**格式化文件大小,以K为单位
	 * @param filesize
	 * @return
	 */
	public static String getFileKB(long filesize){
		DecimalFormat df = new DecimalFormat("##.##");
		float temp = (float) filesize / 1024;//以K为单位的文件大小
		return df.format(temp) + "K";
	}
	/**
	 * 删除文件
	 * 
	 * @param file
	 * @return
	 */
	public static boolean removeFile(File file) {
		return file != null ? file.delete() : false;
	}

	public static void removeDir(File dir) {
		File[] items = null;
		try{
			// A null dir or a null listing throws inside the try and is swallowed; only entries
			// directly inside dir are passed to delete.
			if (dir.isDirectory()) {
				items = dir.listFiles();
				for (File file : items) {
					if (file.exists())
						removeFile(file);
				}
			}
		} catch (Error error) {
		} catch (Exception e) {
		}
	}
	

	/**
	 * 删除目录下的文件
	 * 
	 * @param file
	 */
	public static void deleteAll(File file) {

		FileHelper.removeDir(file);
	}

	/**
	 * check if SD Card exist
	 */
	public static boolean isSDCardAvaiable() {
		String status = Environment.getExternalStorageState();
		// Only storage that is mounted read-write counts; a read-only mount returns false.
		return Environment.MEDIA_MOUNTED.equals(status);
	}

	/**
	 * Get the sdcard path
	 */
	public static String getSdCardDir() {
		File sdCardDir = Environment.getExternalStorageDirectory();
		return sdCardDir.getPath();
	}

	/**
	 * 读取stream的全部内容
	 * 
	 * @param inputStream
	 *            输入流
	 * @return the byte array.
	 * @throws IOException
	 *             if an I/O error occurs while reading the stream.
	 */
	public static byte[] readFromStream(InputStream inputStream)
			throws IOException {
		BufferedInputStream in = new BufferedInputStream(inputStream);
		ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
		byte temp[] = new byte[1024];
		int size = 0;
		// Copies in 1024-byte chunks until read returns -1 at the end of the stream.
		while ((size = in.read(temp)) != -1) {
				out.write(temp, 0, size);
		}
		in.close();
		return out.toByteArray();
	}
}
