/*
 * Fetches the body of a URL on a background thread and hands it to a handler as a what-100 message
 * whose obj is the text.
 */
package com.eltetor.story.cube.base;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class NetRequestTask extends AsyncTask<String, Integer, String> {

	private Handler mHandler;

	public NetRequestTask(Handler mHandler) {
		this.mHandler = mHandler;
	}

	@Override
	protected String doInBackground(String... url) {
		// readLine drops line breaks, so the lines of the body are joined with no separator.
		String result = "";
		BufferedReader in = null;
		try {
			URL realUrl = new URL(url[0]);
			// 打开和URL之间的连接
			URLConnection conn = realUrl.openConnection();
			// 建立实际的连接
			conn.connect();
			// 定义 BufferedReader输入流来读取URL的响应
			in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				result += line;
			}
		} catch (Exception e) {
			// On failure null is returned, so no partial or empty body reaches the handler.
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		// Replaces the six literal characters backslash-u0026 with "&"; other escapes stay
		// unchanged.
		result = result.replace("\\u0026", "&");
		return result;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
	}

	@Override
	protected void onPostExecute(String result) {
		// result is null after an error, and then no message is sent.
		if (result != null) {
			Message msg = mHandler.obtainMessage();
			msg.what = 100;
			msg.obj = result;
			msg.sendToTarget();
		}
	}
}
