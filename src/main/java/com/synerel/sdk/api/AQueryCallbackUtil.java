/*
 * Issues AQuery HTTP requests for the SDK and routes each response into a VipAPICallback. get and
 * post expect a BaseResult envelope and pass it through processDataResult, which checks the HTTP
 * status and then checks the envelope code against the shared ManagerConfig. commonGet and
 * commonPost accept any type and check only the HTTP status. All four build the request from a
 * BaseParam through ParametersUtils, and after the callbacks return they report the HTTP code to a
 * SmartRouteWrapper built from the same origin URL. Every failure path except a non-200 in
 * processDataResult or loadImage ends in processFailedData, which may broadcast a token error
 * before calling customErrorMessage and onFailed.
 */
package com.synerel.sdk.api;

import android.graphics.Bitmap;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.AQUtility;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.LocalBroadcasts;

import java.io.File;
import java.net.HttpURLConnection;

public class AQueryCallbackUtil {

	/**
	 * Every processDataResult call reads this to decide which envelope codes count as success;
	 * only setConfig replaces it.
	 */
	private static ManagerConfig sConfig = new ManagerConfig();

	/**
	 * 由AjaxStatus生成VipAPIStatus
	 * @param ajaxStatus
	 * @return
	 */
	public static VipAPIStatus newVipApiInstance(AjaxStatus ajaxStatus) {
		return new VipAPIStatus(ajaxStatus.getCode(), ajaxStatus.getMessage());
	}

	/**
	 * The constructor is protected so the class is used through its static methods, while
	 * subclasses can still reach processDataResult.
	 */
	protected AQueryCallbackUtil() {
	}

	/**
	 * 设置ManagerConfig，传入null时忽略
	 */
	public static void setConfig(ManagerConfig config) {
		if (config != null) {
			synchronized (AQueryCallbackUtil.class) {
				sConfig = config;
			}
		}
	}

	/**
	 * get 请求数据, 这里返回的数据是一个实体封装类 BaseResult
	 * 
	 * @param pm
	 * @param clz
	 * @param callBack
	 */
	public static <T, R extends BaseResult<T>> void get(String originUrl, final BaseParam pm, final Class<R> clz, final VipAPICallback callBack) {
		AQuery aq = new AQuery(BaseApplication.getAppContext());
        final ParametersUtils params = new ParametersUtils(pm);
		final SmartRouteWrapper smartRouteUtil = new SmartRouteWrapper(originUrl);
		// Resolving must come first, because it may add a Host header to params and getHeaderMap
		// below has to include it; getReqURL then appends the request parameters to the resolved
		// URL.
		String url = smartRouteUtil.resolveUrlWithHeader(params);
		aq.ajax(params.getReqURL(url), clz, new VipAjaxCallback<R>(params.getHeaderMap()) {

			@Override
			public void callback(String url, R object, AjaxStatus status) {

				processDataResult(object, status, callBack);
				// This runs after the user callback returns, so if that callback throws,
				// processDataResult rethrows and markDown is never reached.
				smartRouteUtil.markDown(status.getCode());
			}
		});
	}

	/**
	 * post 请求数据, 这里返回的数据是一个实体封装类 BaseResult
	 * 
	 * @param pm
	 * @param clz
	 * @param callBack
	 */
	public static <T, R extends BaseResult<T>> void post(String originUrl, final BaseParam pm, final Class<R> clz, final VipAPICallback callBack) {
		AQuery aq = new AQuery(BaseApplication.getAppContext());
        final ParametersUtils params = new ParametersUtils(pm);
		final SmartRouteWrapper smartRouteUtil = new SmartRouteWrapper(originUrl);
		String url = smartRouteUtil.resolveUrlWithHeader(params);
		// Unlike get, the parameters go as a POST body from getReqMap, and the resolved URL is
		// sent without query parameters added.
		aq.ajax(url, params.getReqMap(), clz, new VipAjaxCallback<R>(params.getHeaderMap()) {

			@Override
			public void callback(String url, R object, AjaxStatus status) {
				processDataResult(object, status, callBack);
				smartRouteUtil.markDown(status.getCode());
			}
		});
	}

	protected static <T, R extends BaseResult<T>> void processDataResult(final R result, AjaxStatus ajaxStatus, VipAPICallback callBack) {
		try {
			boolean isDataOk = false;
			T data = null;
			// A non-200 status skips the envelope check entirely and goes to onNetWorkError, not
			// onFailed.
			if (ajaxStatus.getCode() == HttpURLConnection.HTTP_OK) {
				// 判断数据契约
				if (result == null) {
					// A 200 with no parsed object is turned into a transform error, so the failure
					// path sees a non-200 code.
					ajaxStatus.code(AjaxStatus.TRANSFORM_ERROR);
				} else if (sConfig.isAPISuccessCode(result.code)) { // 执行SUCCESS的回调
					isDataOk = true;
					data = result.data;
				} else {
					// 错误契约码需要条转
					ajaxStatus.code(result.code).message(result.msg);
				}

				// Example: HTTP 200 with result.code 90002 rewrites the status to code 90002 with
				// result.msg, so processFailedData sends the token broadcast and then calls
				// onFailed with that code.
				if (isDataOk) {
					callBack.onSuccess(data);
				} else {
					processFailedData(ajaxStatus, callBack);
				}
			} else {
				callBack.onNetWorkError(newVipApiInstance(ajaxStatus));
			}
		} catch (Throwable e) {
			// Anything thrown by the callback methods is wrapped, so a failing callback surfaces
			// as a RuntimeException on the thread that runs the AQuery callback.
			throw new RuntimeException("VipAPICallback 's methods invoke error", e);
		}
	}

	/**
	 * 和get不同只是如果本身没有实体封装需要自己定制callback，就用这个
	 * 
	 * @param pm
	 * @param callBack
	 */
	public static <T> void commonGet(String originUrl, final BaseParam pm, final Class<T> clz, final VipAPICallback callBack) {

		AQuery aq = new AQuery(BaseApplication.getAppContext());
        final ParametersUtils params = new ParametersUtils(pm);
		final SmartRouteWrapper smartRouteUtil = new SmartRouteWrapper(originUrl);
		// This overload requests originUrl directly, with no resolveUrlWithHeader call, so no
		// routed host is used and no Host header is added.
		aq.ajax(params.getReqURL(originUrl), clz, new VipAjaxCallback<T>(params.getHeaderMap()) {

			@Override
			public void callback(String url, T object, AjaxStatus status) {
				processCommonResult(object, status, callBack);
				smartRouteUtil.markDown(status.getCode());
			}
		});
	}

	/**
	 * 和get不同只是如果本身没有实体封装需要自己定制callback，就用这个
	 *
	 * @param pm
	 * @param callBack
	 */
	public static <T> void commonGet(String originUrl, final BaseParam pm, String signKeyName,  final Class<T> clz, final VipAPICallback callBack) {

		AQuery aq = new AQuery(BaseApplication.getAppContext());
		// Same as the other commonGet, except that ParametersUtils is built with signKeyName.
		final ParametersUtils params = new ParametersUtils(pm, signKeyName);
		final SmartRouteWrapper smartRouteUtil = new SmartRouteWrapper(originUrl);
		aq.ajax(params.getReqURL(originUrl), clz, new VipAjaxCallback<T>(params.getHeaderMap()) {

			@Override
			public void callback(String url, T object, AjaxStatus status) {
				processCommonResult(object, status, callBack);
				smartRouteUtil.markDown(status.getCode());
			}
		});
	}

	/**
	 * 和post不同只是返回数据不要求实体封装
	 * 
	 * @param pm
	 * @param callBack
	 */
	public static <T> void commonPost(String originUrl, final BaseParam pm, final Class<T> clz, final VipAPICallback callBack) {

		AQuery aq = new AQuery(BaseApplication.getAppContext());
        final ParametersUtils params = new ParametersUtils(pm);
		final SmartRouteWrapper smartRouteUtil = new SmartRouteWrapper(originUrl);
		String url = smartRouteUtil.resolveUrlWithHeader(params);
		aq.ajax(url, params.getReqMap(), clz, new VipAjaxCallback<T>(params.getHeaderMap()) {

			@Override
			public void callback(String url, T object, AjaxStatus status) {
				processCommonResult(object, status, callBack);
				smartRouteUtil.markDown(status.getCode());
			}
		});

	}

	private static <T> void processCommonResult(final T result, AjaxStatus ajaxStatus, VipAPICallback callBack) {

		try {
			// Non-200 responses go to processFailedData here rather than onNetWorkError, so
			// callers of commonGet and commonPost see onFailed for network errors as well.
			if (ajaxStatus.getCode() == HttpURLConnection.HTTP_OK) {
				// The object is passed on even when null, so unlike processDataResult a 200 never
				// fails for lack of data.
				callBack.onSuccess(result);
			} else
				processFailedData(ajaxStatus, callBack);
		} catch (Throwable e) {
			throw new RuntimeException("VipAPICallback 's methods invoke error", e);
		}
	}

	/**
	 * load image data
	 * 
	 * @param imgUrl
	 * @param callBack
	 */
	public static void loadImage(String imgUrl, final VipAPICallback callBack) {

		AQuery aq = new AQuery(BaseApplication.getAppContext());
		// The image URL is fetched as given, with no ParametersUtils or SmartRouteWrapper.
		// fileCache(true) keeps the image in AQuery's file cache, where getImagePath can later
		// look it up by the same URL.
		aq.ajax(imgUrl, Bitmap.class, new AjaxCallback<Bitmap>() {

			@Override
			public void callback(String url, Bitmap object, AjaxStatus status) {

				try {

					if (status.getCode() == HttpURLConnection.HTTP_OK) {
						boolean isOk = false;

						if (object == null) {
							status.code(AjaxStatus.TRANSFORM_ERROR);
						} else {
							isOk = true;
						}

						if (isOk) {
							callBack.onSuccess(object);
						} else {
							processFailedData(status, callBack);
						}
					} else {
						callBack.onNetWorkError(newVipApiInstance(status));
					}
				} catch (Throwable e) {
					throw new RuntimeException("VipAPICallback 's methods invoke error", e);
				}

			}
		}.fileCache(true));
	}

	/**
	 * 通过url取得cacheFile路径
	 * 
	 * @param url
	 * @return
	 */
	public static String getImagePath(String url) {

		// This only maps the URL to its cache file under AQuery's cache directory for the app
		// context; setImageCache changes that directory.
		File file = AQUtility.getCacheFile(AQUtility.getCacheDir(BaseApplication.getAppContext()), url);
		if (file != null) {
			return file.getAbsolutePath();
		}

		return null;
	}

	public static void processFailedData(final AjaxStatus ajaxStatus, final VipAPICallback callback) {
		VipAPIStatus vipStatus = newVipApiInstance(ajaxStatus);

		// Codes 90003 and 90002 get the token-error broadcast in addition to the callbacks below,
		// not instead of them.
		int apiInvalideErrorCode = vipStatus.getCode();
		// token 错误码
		if (90003 == apiInvalideErrorCode || 90002 == apiInvalideErrorCode) {
			LocalBroadcasts.sendLocalBroadcast("api_token_error");
		}
		// 可以做二次处理
		callback.customErrorMessage(vipStatus);
		// customErrorMessage runs first on the same VipAPIStatus, so any change it makes is
		// visible to onFailed.
		callback.onFailed(vipStatus);

	}

	/**
	 * 设置图片存放位置
	 * 
	 * @param dir
	 */
	public static void setImageCache(String dir) {

		// This affects later fileCache writes and getImagePath lookups; new File(dir) throws
		// NullPointerException when dir is null.
		AQUtility.setCacheDir(new File(dir));
	}

}
