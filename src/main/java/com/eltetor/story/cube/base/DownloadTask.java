/*
 * Downloads one URL on a background thread into a WOWDownLoad folder on external storage, naming
 * the file after the last path segment of the URL, and drives a round progress bar while bytes
 * arrive. The calls run in AsyncTask order: onPreExecute takes a partial wake lock, doInBackground
 * streams the body and publishes percentages to onProgressUpdate, then either onPostExecute or
 * onCancelled releases the lock. onPostExecute hides the layout, shows a toast and posts a message
 * to the handler: what 98 on failure, or what 99 carrying the saved path and fields of the list
 * item.
 */
package com.eltetor.story.cube.base;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.eltetor.story.base.widget.RoundProgressBar;
import com.eltetor.story.cube.main.model.entity.ProductListItem;
import com.synerel.sdk.base.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<String, Integer, String> {

	private Context context;
	private PowerManager.WakeLock mWakeLock;
	private RelativeLayout rlayout;
	private RoundProgressBar rBar;
	private ProductListItem item;
	private Handler mHandler;
	/**
	 * Full path of the output file. It is set before the stream opens, so the catch block can
	 * delete a partial file and onPostExecute can report the path.
	 */
	private String fileIntentName;

	public DownloadTask(Context context, RelativeLayout r_layout,RoundProgressBar roundBar,
			ProductListItem item, Handler mHandler) {
		this.context = context;
		this.rlayout = r_layout;
		this.rBar = roundBar;
		this.item = item;
		this.mHandler = mHandler;
	}

	/**
	 * Returns null on success or cancellation and an error text otherwise, and onPostExecute uses
	 * that difference to choose between its two outcomes.
	 */
	@Override
	protected String doInBackground(String... sUrl) {
		InputStream input = null;
		OutputStream output = null;
		HttpURLConnection connection = null;
		try {
			URL url = new URL(sUrl[0]);
			connection = (HttpURLConnection) url.openConnection();
			connection.connect();
			int fileLength = 0;

			// expect HTTP 200 OK, so we don't mistakenly save error report
			// instead of the file
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return "Server returned HTTP " + connection.getResponseCode()
						+ " " + connection.getResponseMessage();

			// getContentLength gives -1 when the server sends no length, and then no progress is
			// published.
			fileLength = connection.getContentLength();
			input = connection.getInputStream();

			String fileNameStr = null;
			if (!TextUtils.isEmpty(sUrl[0])) {
				if (sUrl[0].startsWith("http://") || sUrl[0].startsWith("https://")) {
					String tempPath = sUrl[0].substring(sUrl[0].indexOf("://") + 3);
					String[] pathContainer = tempPath.split("/");
					if (pathContainer != null && pathContainer.length > 0) {
						fileNameStr = pathContainer[pathContainer.length - 1];
					}
				}

			}
			String dirName = Environment.getExternalStorageDirectory()
					+ "/WOWDownLoad/";
			File files = new File(dirName);
			if (!files.exists()) {
				files.mkdir();
			}
			String fileName = dirName + fileNameStr;
			fileIntentName = fileName;
			output = new FileOutputStream(fileName);

			byte data[] = new byte[4096];
			long total = 0;
			int count;
			while ((count = input.read(data)) != -1) {
				// allow canceling
				if (isCancelled()) {
					input.close();
					// After cancel() AsyncTask calls onCancelled instead of onPostExecute, so this
					// null never produces the success toast.
					return null;
				}
				total += count;
				// publishing the progress....
				if (fileLength > 0) {
					// only if total length is known
					int percent = (int) (total * 100 / fileLength);
					if (percent < 1) {
						percent = 1;
					}

					publishProgress(percent);
				}
				output.write(data, 0, count);
			}

		} catch (Exception e) {
			if (fileIntentName != null) {
				File file = new File(fileIntentName);
				if (file.exists()) {
					file.delete();
				}
			}
			// Any non-null result counts as a failure in onPostExecute, and this text is shown in
			// the toast.
			return e.toString();
		} finally {
			try {
				if (output != null)
					output.close();
				if (input != null)
					input.close();
			} catch (IOException ignored) {
			}

			if (connection != null)
				connection.disconnect();
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		// Keeps the CPU running while the screen is off; released in onPostExecute or onCancelled. Needs the
		// WAKE_LOCK permission.
		mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				getClass().getName());
		mWakeLock.acquire();

	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		mWakeLock.release();
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		rBar.setMax(100);
		rBar.setProgress(progress[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		// The lock is released here and in onCancelled, because AsyncTask invokes only one of the
		// two.
		mWakeLock.release();
		rlayout.setVisibility(View.GONE);
		if (result != null) {
			ToastUtils.showToast("Download error: " + result);
			Message msg = mHandler.obtainMessage();
			msg.what = 98;
			msg.sendToTarget();
		} else {
			ToastUtils.showToast("File downloaded");
			Message msg = mHandler.obtainMessage();
			msg.what = 99;
			String flag = "r8HZGEmq";
			// Joins the file path, portrait_pre_url, id_portrait and istruing with the same
			// literal separator, so the receiver must split on that exact string to recover the
			// four fields.
			msg.obj = fileIntentName + flag + item.portrait_pre_url + flag + item.id_portrait+flag+item.istruing;
			msg.sendToTarget();
		}
	}
}
