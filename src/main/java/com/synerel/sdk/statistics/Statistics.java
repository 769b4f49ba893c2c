/*
 * Singleton that caches statistics logs through a DataStrategyImpl and uploads them on a Timer.
 * Record caches a log and starts the timer if it is not running. Each tick sends cached data while
 * the network is up, and the timer stops after REPEAT_UPLOAD ticks or when the cache is empty.
 * RecordClose stops the timer, saves the cache and drops the instance, so the next getInstance
 * builds a new one. AqueryGet implements IUploader: it turns one stored log into query parameters,
 * picks a service name, sends a synchronous GET and reads the result code from the JSON reply.
 */
package com.synerel.sdk.statistics;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.net.Proxy;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.util.AQUtility;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.statistics.config.Constants;
import com.synerel.sdk.statistics.db.DataStrategyImpl;
import com.synerel.sdk.statistics.db.Get_DB_Strategy;
import com.synerel.sdk.statistics.util.Md5Util;
import com.synerel.sdk.statistics.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class Statistics {

	private static Statistics instance;

	/**
	 * Set to null by RecordClose; every method checks it, so calls on a closed instance do
	 * nothing.
	 */
	private DataStrategyImpl IMPL;
	/**
	 * Ticks UploadTimerTask runs before it stops.
	 */
	public static final int REPEAT_UPLOAD = 5;
	/**
	 * Delay and period of the upload timer in milliseconds, as passed to Timer.schedule. With
	 * REPEAT_UPLOAD at 5, a timer runs at most five upload ticks and stops on the sixth.
	 */
	public static final int SEND_TIME = 1;

	private Timer timer;
	/**
	 * Counts ticks since the timer was last created; only start resets it.
	 */
	private int mScheduleTimes;

	private Statistics() {
		// The cache store is built with the application context on the first getInstance.
		IMPL = new Get_DB_Strategy(BaseApplication.getAppContext());
	}

	public static synchronized Statistics getInstance() {
		if (instance == null) {
			instance = new Statistics();
		}
		return instance;
	}

	/**
	 * Sets CpClient.isStart on every call. A running timer is kept, so repeated Record calls do
	 * not reset the tick count.
	 */
	private synchronized void start() {
		CpClient.isStart = true;
		if (CpClient.isStart && timer == null) { //如果定时器已经存在，不再重新启动
			mScheduleTimes = 0;
			timer = new Timer();
			timer.schedule(new UploadTimerTask(), SEND_TIME, SEND_TIME);
		}
	}

	private synchronized void stop() {
		if (timer != null) {
			// A cancelled Timer cannot be scheduled again, so the field is nulled and the next
			// start creates a fresh one.
			timer.cancel();
			timer = null;
		}
	}

	public void Record(Object log) {
		// Caches first, then ensures the timer runs, so the next tick can already see this log.
		if (IMPL != null) {
			IMPL.cache(log);
			start();
		}
	}

	public void RecordClose() {
		// Stops the timer first so no further ticks start. It then saves the cache, clears
		// CpClient.isStart and drops the store.
		stop();

		if (IMPL != null) {
			IMPL.save();
			CpClient.isStart = false;
			IMPL = null;
		}
		// Runs even when IMPL was already null, so the next getInstance builds a fresh Statistics
		// with a new store.
		instance = null;
	}

	public boolean empty() {
		if (IMPL != null) {
			return IMPL.empty();
		}
		// With no store this reports not empty, so a tick after close does not stop early; upload
		// does nothing and the tick count runs up to REPEAT_UPLOAD.
		return false;
	}

	private void upload() {
		if (IMPL != null) {
			IMPL.send();
		}
	}

	class UploadTimerTask extends TimerTask {
		@Override
		public void run() {
			// Example with REPEAT_UPLOAD 5: ticks one to five raise mScheduleTimes to 5 and may
			// upload; tick six sees 5 >= 5 and stops.
			if (mScheduleTimes >= REPEAT_UPLOAD) {
				stop();
			} else {
				mScheduleTimes++;
				// An empty cache stops the timer at once; the next Record restarts it and resets
				// the count.
				if (!empty()) {
					if (Utils.isNetworkAvailable()) {
						upload();
					} else {
						// An offline tick sleeps briefly and still uses up one of the
						// REPEAT_UPLOAD ticks.
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} else {
					stop();
				}
			}
		}
	}

	/**
	 * Uploader that turns one Get_DB_Strategy.LogDatas record into a GET request; input of any
	 * other type gives a null result.
	 */
	public static class AqueryGet implements IUploader {

		private Context context;
		private final String FAIL = "fail";
		private final String SUC = "suc";
		private final String REPEAT = "repeat";
		public static final String RESULT_KEY = "result";
		/**
		 * Public and mutable; while true, each field, URL and response is printed to standard
		 * output.
		 */
		public static boolean DEBUG = true;
		private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		public AqueryGet(Context context) {
			this.context = context;
		}

		private static void logField(String key, String value) {
			if (DEBUG) {
				// Keys ending in "time" are printed as dates from their millisecond values; a
				// non-numeric value prints null.
				if (key.endsWith("time")) {
					System.out.println(new StringBuilder(key).append(getValueSpace(key)).append(":   ")
					    .append(getDateString(value)));
				} else {
					System.out.println(new StringBuilder(key).append(getValueSpace(key)).append(":   ")
					    .append(value));
				}
			}
		}

		private static void logTitle(JSONObject jo) {
			if (DEBUG) {
				// Keys are checked in a fixed order and only the first match is printed, so a log
				// with both page and activity is titled as a page.
				if (jo.has("page")) {
					System.out.println("页面:  " + jo.optString("page"));
				} else if (jo.has("page_name")) {
					System.out.println("自动页面:  " + jo.optString("page_name"));
				} else if (jo.has("activity")) {
					System.out.println("行为:  " + jo.optString("activity"));
				} else if (jo.has("app_create_time")) {
					System.out.println("启动");
				} else if (jo.has("startup_time")) {
					System.out.println("自动启动");
				} else if (jo.has("exception_type")) {
					System.out.println("异常:  " + jo.optString("exception_type"));
				} else if (jo.has("api_name")) {
					System.out.println("接口:  " + jo.optString("api_name"));
				}
				System.out.println(".");
			}
		}

		private static String getValueSpace(String key) {
			StringBuilder sb = new StringBuilder(25);
			// Pads keys to column 25; a key of 25 or more characters gets no padding. Example:
			// "status" (6 chars) gets 19 spaces.
			for (int i = 0; i < 25 - key.length(); i++) {
				sb.append(' ');
			}
			return sb.toString();
		}

		private static String getDateString(String value) {
			String s = null;
			try {
				// Long.valueOf(null) also throws NumberFormatException, so a missing value prints
				// null.
				s = sdf.format(new Date(Long.valueOf(value)));
			} catch (NumberFormatException nfe) {
				//do nothing
			}
			return s;
		}

		@Override
		public Object upload(Object log) throws Exception {
			String s = null;
			if (log instanceof Get_DB_Strategy.LogDatas) {
				Get_DB_Strategy.LogDatas datas = (Get_DB_Strategy.LogDatas) log;

				// datas.data must be a JSON object string; a parse failure throws JSONException to
				// the caller.
				JSONObject jo = new JSONObject(datas.data);

				logTitle(jo);
				Map<String, String> params = new HashMap<String, String>();
				Iterator<?> it = jo.keys();
				while(it.hasNext()){
					String key = (String ) it.next();
					// getString turns each value into its string form, so every param is a flat
					// string.
					String value = jo.getString(key);
					params.put(key, value);
					logField(key, value);
				}

				// Runs after the fields are copied, so a chosen service overwrites any "service"
				// key the log carried.
				setService(params, jo);

				// extra is not read; repeat is set to "0" each time.
				setRepeat(params, datas.extra);

				s = send(context, params);
			}
			return s;
		}

		private void setService(Map<String, String> params, JSONObject jo) {
			// First match wins: page, then activity, then exception_type, then app_create_time; a
			// log with none of these gets no service key.
			if (jo.has("page")) {
				params.put("service", "mobile.page.logger");
			} else if (jo.has("activity")) {
				params.put("service", "mobile.activityinfo.logger");
			} else if (jo.has("exception_type")) {
				params.put("service", "mobile.error.logger");
			} else if (jo.has("app_create_time")) {
				params.put("service", "mobile.clientbaseinfo.logger");
			}
		}

		private void setRepeat(Map<String, String> params, String extra) {
			/******* 总是使用不重复标识 *******/
			params.put("repeat", "0");
		}

		private String getLogReqURL(Map<String, String> params) {
			String reqURL = null;
			// A push_url field is used verbatim as the full URL, and all other params are ignored.
			if (params.containsKey("push_url")) {
				reqURL = params.get("push_url");
				if (DEBUG) {
					System.out.println(reqURL);
					System.out.println(".");
				}
			} else {
				StringBuilder urlBuilder = null;
				// Iteration follows HashMap order, so the order of query parameters can differ
				// between logs.
				Iterator<?> iter = params.entrySet().iterator();
				urlBuilder = new StringBuilder();
				urlBuilder.append(Constants.HTTP_LOG_DO_URL);
				while (iter.hasNext()) {
					Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iter.next();
					Object key = entry.getKey();
					Object val = entry.getValue();
					try {
						// Values are URL-encoded as UTF-8; keys are appended raw.
						urlBuilder.append("&").append(key).append("=").append(URLEncoder.encode(String.valueOf(val), "utf-8"));
					} catch (UnsupportedEncodingException e) {
						urlBuilder.append("&").append(key).append("=").append(val);
					}
				}
				// The first '&' becomes '?' to open the query. Example: base "u" with a=1 and b=2
				// becomes "u?a=1&b=2". The first > 0 check leaves a leading '&' when the base is
				// empty.
				if (urlBuilder.length() != 0) {
					int first = urlBuilder.indexOf("&");
					if (first > 0) {
						urlBuilder.replace(first, first + 1, "?");
					}
					reqURL = urlBuilder.toString();
				}
				if (DEBUG) {
					System.out.println(".");
					System.out.println(reqURL);
				}
			}
			return reqURL;
		}

		/**
		 * Concatenates each value's bytes in key-set order, then the secret, and stores the MD5 of
		 * the result as api_sign.
		 */
		private void makeSign(Map<String, String> params, String secretKey, String charset) {
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			byte[] array = null;
			try {
				for (String key : params.keySet()) {
					byteStream.write(params.get(key).getBytes(charset));
				}
				byteStream.write(secretKey.getBytes(charset));
				array = byteStream.toByteArray();
				byteStream.close();
			} catch (UnsupportedEncodingException e) {
				//ignore
			} catch (IOException e) {
				//ignore
			}

			params.put("api_sign", Md5Util.makeMd5Sum(array));
		}

		@Override
		public boolean status(Object result) throws Exception {
			boolean status = false;
			if (result instanceof String) {
				// Success only when the reply's result field reads "1"; a body that is not JSON
				// throws.
				final String code = new JSONObject((String) result).optString(RESULT_KEY);
				status = "1".equals(code);
			}
			return status;
		}

		@Override
		public String extra(Object result) throws Exception {
			if (result instanceof String) {
				// Example: "1" gives suc, "10" or "301" gives repeat, and "2" or "" gives fail.
				final String code = new JSONObject((String) result).optString(RESULT_KEY);
				if (code != null) {
					if ("1".equals(code)) {
						return SUC;
					} else if (code.startsWith("1") || code.startsWith("3") || code.startsWith("4")) {
						return REPEAT;
					}
				}
			}
			return FAIL;
		}

		private String send(Context context, Map<String, String> params) throws Exception {
			String result = null;
			// For push_url logs any non-null reply is replaced with {"result":1}, so status and
			// extra then report success whatever the server sent.
			if (params.containsKey("push_url")) {
				result = doget(context, params.get("push_url"));
				if (result != null) {
					if (DEBUG) {
						System.out.println(result);
					}
					JSONObject jo = new JSONObject();
					jo.put(RESULT_KEY, 1);
					result = jo.toString();
				}
			} else {
				//错误日志不上传
				if (!"mobile.error.logger".equals(params.get("service")))
				{
					// The URL carries every param, including the service and repeat keys.
					result = doget(context, getLogReqURL(params));
				}
			}

			if (DEBUG) {
				System.out.println(result);
				System.out.println("-----------------------------------------------------------");
				System.out.println(".");
			}
				
			return result;
		}

		private String doget(Context context, String url) throws Exception {
			// 15-second timeout, no retries, no extra headers.
			return doGet(context, url, null, 15 * 1000, 0);
		}

		/**
		 * 同步 GET 请求；无网络时返回 null，非 200 状态抛出异常
		 */
		public String doGet(Context context, String url, Map<String, String> headers, int timeout, int retry) throws Exception {
			AQuery aQuery = null;
			try {
				if (Utils.isNetworkAvailable()) {
					aQuery = new AQuery(context);
					AjaxCallback<String> cb = new AjaxCallback<String>();
					// On WAP connections the request goes through the system default proxy host
					// and port.
					if (Utils.isWap()) {
						String ip = Proxy.getDefaultHost();
						int port = Proxy.getDefaultPort();
						cb.proxy(ip, port);
					}
					if (null != headers && !headers.isEmpty()) {
						for (Map.Entry<String, String> h : headers.entrySet()) cb.header(h.getKey(), h.getValue());
					}
					cb.timeout(timeout);
					cb.retry(retry);
					cb.url(url).type(String.class);
					aQuery.sync(cb);
					if (cb.getStatus().getCode() != HttpURLConnection.HTTP_OK) {
						throw new NetworkErrorException("http status:" + cb.getStatus().getCode());
					}
					return cb.getResult().trim();
				} else {
					return null;
				}
			} catch (Exception e) {
				// Each failure is logged through AQUtility and rethrown unchanged, so callers see
				// the original exception.
				AQUtility.debug(e);
				throw e;
			} finally {
				// Runs in finally, after both success and failure; when offline, aQuery was never
				// created.
				if (!Utils.isNull(aQuery)) {
					aQuery.dismiss();
				}
			}
		}

	}

	/**
	 * Upload contract: upload sends one record and returns the raw result, status tells whether
	 * that result is a success, and extra maps it to a short outcome string.
	 */
	public interface IUploader {
		Object upload(Object data) throws Exception;

		boolean status(Object data) throws Exception;

		String extra(Object data) throws Exception;
	}
}
