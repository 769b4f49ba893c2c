/*
 * Downloads a URL into a WOWDownLoad folder on external storage, naming the file after the last
 * path segment, and reports to a Handler with what 99 on success and 98 on failure. Both methods
 * do the network and file work on the calling thread and return only when done, so they belong off
 * the main thread. downDATA sends the path joined with a marker and portraitPreUrl, while
 * downloadWOW deletes an existing file first and sends from finally.
 */
package com.eltetor.story.cube.base;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadManager {

    private final String TAG = DownloadManager.class.getSimpleName();

    private static DownloadManager instance = null;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * On failure obj holds the exception message; on success it holds the saved path, a fixed
     * marker string and portraitPreUrl joined in that order.
     */
    public void downDATA(String mURL, Handler mHandler,String portraitPreUrl) {
        InputStream in = null;
        OutputStream out = null;
        String fileNameStr = null;
        Message msg = mHandler.obtainMessage();
        try {
            if (!TextUtils.isEmpty(mURL)) {
                if (mURL.startsWith("http://") || mURL.startsWith("https://")) {
                    // 文件名取URL路径的最后一段
                    String[] pathSegments = mURL.substring(mURL.indexOf("://") + 3).split("/");
                    if (null != pathSegments && pathSegments.length > 0) {
                        fileNameStr = pathSegments[pathSegments.length - 1];
                    }
                }
            }
            URL url = new URL(mURL);
            URLConnection connection = url.openConnection();
            connection.connect();
            // 获取URL的大小
            int fileLength = connection.getContentLength();
            // 输入流
            in = url.openStream();
            // 建立保存的文件夹
            String dirName = Environment.getExternalStorageDirectory() + "/WOWDownLoad/";
            File file = new File(dirName);
            if (!file.exists()) {
                // mkdir makes only the last folder and its result is not checked; if the folder is
                // missing, FileOutputStream throws and the 98 message is sent.
                file.mkdir();
            }
            // 建立保存的文件
            String fileName = dirName + fileNameStr;
            out = new FileOutputStream(fileName);
            byte[] buf = new byte[1024];
            long n = 0;
            int resPrecent = 0;
            while (true) {
                int numread = in.read(buf);
                if (numread == -1) {
                    break;
                }
                n += numread;
                // Example: 512 of 2048 bytes gives 51200 / 2048 = 25; n is a long, so n * 100
                // cannot overflow int for large files.
                resPrecent = (int) (n * 100 / fileLength);
                out.write(buf, 0, numread);
            }
            msg.what = 99;
            msg.obj =fileName+"r8HZGEmq"+portraitPreUrl;
            msg.sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = 98;
            msg.obj = "" + e.getMessage();
            msg.sendToTarget();
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 下载文件
     * 
     * @param url
     * @param mHandler
     *            主线程Handler
     */
    public void downloadWOW(String url, Handler mHandler) {
        // The message is filled in along the way and sent in finally after both streams close, so
        // a close that throws stops it from being sent.
        Message msg = mHandler.obtainMessage();
        InputStream is = null;
        OutputStream os = null;
        String fileNameStr = null;
        try {
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // 文件名取URL路径的最后一段
                    String[] pathSegments = url.substring(url.indexOf("://") + 3).split("/");
                    if (null != pathSegments && pathSegments.length > 0) {
                        fileNameStr = pathSegments[pathSegments.length - 1];
                    }
                }
            }

            URL url_ = new URL(url);
            URLConnection conn = url_.openConnection();
            is = conn.getInputStream();

            // 获取文件大小
            conn.getContentLength();

            String dirName = Environment.getExternalStorageDirectory() + "/WOWDownLoad/";
            File file = new File(dirName);
            if (!file.exists()) {
                file.mkdir();

            }

            String fileName = dirName + fileNameStr;
            int byteread = 0;

            // what and obj are set before the copy; a later exception changes what to 98 but
            // leaves obj as the path.
            msg.what = 99;
            msg.obj = fileName;
            File file2 = new File(fileName);
            if (file2.exists()) {
                file2.delete();
            }

            byte[] buffer = new byte[1024];
            os = new FileOutputStream(fileName);

            while ((byteread = is.read(buffer)) != -1) {
                os.write(buffer, 0, byteread);
            }

        } catch (Exception e) {
            e.printStackTrace();
            msg.what = 98;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
                msg.sendToTarget();

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
}
