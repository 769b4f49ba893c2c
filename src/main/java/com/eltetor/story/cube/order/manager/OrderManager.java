/*
 * Sends order-related HTTP requests through one shared AQuery instance and reports each outcome to
 * the caller's ServerController. Every request method follows the same sequence. It calls
 * businessStart on the controller, then builds ParametersUtils from the request entity to get the
 * URL and headers. It then fires an asynchronous ajax call that parses the reply into the response
 * type, and calls exactly one of businessSuccess or businessFail when the callback arrives. The
 * methods differ only in endpoint, response type and what counts as success.
 */
package com.eltetor.story.cube.order.manager;

import android.text.TextUtils;

import com.androidquery.AQuery;
import com.synerel.sdk.base.BaseApplication;
import com.androidquery.callback.AjaxStatus;
import com.eltetor.story.base.constants.ConstData;
import com.eltetor.story.base.entity.ServerController;
import com.eltetor.story.base.entity.ServerErrorResult;
import com.eltetor.story.cube.order.entity.request.CubeHostDataRequest;
import com.eltetor.story.cube.order.entity.request.CubeJpushDataRequest;
import com.eltetor.story.cube.order.entity.request.WechatPayRequest;
import com.eltetor.story.cube.order.entity.response.AliPayResponse;
import com.eltetor.story.cube.order.entity.response.HostDataResponse;
import com.eltetor.story.cube.order.entity.response.JPushRegidResponse;
import com.eltetor.story.cube.order.entity.response.WechatPayResponse;
import com.synerel.sdk.api.ParametersUtils;
import com.synerel.sdk.api.VipAjaxCallback;

public class OrderManager {
	/**
	 * Lazily created singleton; getInstance builds it on first use and returns the same object
	 * afterwards.
	 */
	public static OrderManager instance = null;
	private AQuery aq = null;

	private OrderManager() {
		// Built on the application context, so the shared instance is not tied to any one screen.
		aq = new AQuery(BaseApplication.getAppContext());
	}

	public static OrderManager getInstance() {
		if (null == instance) {
			instance = new OrderManager();
		}
		return instance;
	}

	/**
	 * 请求微信支付params
	 * @param controller 控制实体
	 * @param requestParams 参数实体
	 */
	public void requestPayParams(final ServerController controller, WechatPayRequest requestParams){
		// Called before the request goes out, so the controller always sees the start before
		// either result callback.
		controller.businessStart();
		ParametersUtils mParams = new ParametersUtils(requestParams);
		String url = mParams.getReqURL(ConstData.SESSION_URLS.WECHATPAY);
		VipAjaxCallback<WechatPayResponse> callback = new VipAjaxCallback<WechatPayResponse>(mParams.getHeaderMap()) {
			@Override
			public void callback(String url, WechatPayResponse object, AjaxStatus status) {
				super.callback(url, object, status);
				// A null object means no parsed response arrived; it is reported with the same
				// failure text as a server code other than "1", so callers cannot tell the two
				// apart.
				if (object != null) {
					// The code is compared as a string; TextUtils.equals gives false for a null
					// code, which therefore also goes to businessFail.
					if (TextUtils.equals("1", object.code)) {
						controller.businessSuccess(object);
					} else {
						controller.businessFail(new ServerErrorResult("请求失败"));
					}
				} else {
					controller.businessFail(new ServerErrorResult("请求失败"));
				}
			}
		};
		aq.ajax(url, WechatPayResponse.class, callback);
	}

	/**
	 * 请求支付宝支付params
	 * @param controller 控制实体
	 * @param requestParams 参数实体
	 */
	public void requestAliPayParams(final ServerController controller, WechatPayRequest requestParams){
		controller.businessStart();
		ParametersUtils mParams = new ParametersUtils(requestParams);
		// Takes the same WechatPayRequest entity as requestPayParams; only the endpoint constant
		// and the response type differ.
		String url = mParams.getReqURL(ConstData.SESSION_URLS.ALIBABAPAY);
		VipAjaxCallback<AliPayResponse> callback = new VipAjaxCallback<AliPayResponse>(mParams.getHeaderMap()) {
			@Override
			public void callback(String url, AliPayResponse object, AjaxStatus status) {
				super.callback(url, object, status);
				if (object != null) {
					if (TextUtils.equals("1", object.code)) {
						controller.businessSuccess(object);
					} else {
						controller.businessFail(new ServerErrorResult("请求失败"));
					}
				} else {
					controller.businessFail(new ServerErrorResult("请求失败"));
				}
			}
		};
		aq.ajax(url, AliPayResponse.class, callback);
	}

	/**
	 * 请求主机数据
	 * @param controller 控制实体
	 * @param requestParams 参数实体
	 */
	public void requestHostData(final ServerController controller, CubeHostDataRequest requestParams){
		controller.businessStart();
		ParametersUtils mParams = new ParametersUtils(requestParams);
		String url = mParams.getReqURL("https://www.portal.example/app.php");
		VipAjaxCallback<HostDataResponse> callback = new VipAjaxCallback<HostDataResponse>(mParams.getHeaderMap()) {
			@Override
			public void callback(String url, HostDataResponse object, AjaxStatus status) {
				super.callback(url, object, status);
				if (object != null) {
					// Stricter than the pay requests: code "1" with a null or empty data field
					// still fails, e.g. {code:"1", data:""} goes to businessFail.
					if (TextUtils.equals("1", object.code) && !TextUtils.isEmpty(object.data)) {
						controller.businessSuccess(object);
					} else {
						controller.businessFail(new ServerErrorResult("请求失败"));
					}
				} else {
					controller.businessFail(new ServerErrorResult("请求失败"));
				}
			}
		};
		aq.ajax(url, HostDataResponse.class, callback);
	}

	/**
	 * 请求极光推送
	 * @param controller 控制实体
	 * @param requestParams 参数实体
	 */
	public void requestJpushData(final ServerController controller, CubeJpushDataRequest requestParams){
		controller.businessStart();
		ParametersUtils mParams = new ParametersUtils(requestParams);
		// The endpoint is a fixed address here rather than a ConstData constant.
		String url = mParams.getReqURL("https://city.example/mobile/jpush.php");
		VipAjaxCallback<JPushRegidResponse> callback = new VipAjaxCallback<JPushRegidResponse>(mParams.getHeaderMap()) {
			@Override
			public void callback(String url, JPushRegidResponse object, AjaxStatus status) {
				super.callback(url, object, status);
				if (object != null) {
					// Here code is an int compared with 1, unlike the string codes checked by the
					// other requests.
					if (1 == object.code) {
						controller.businessSuccess(object);
					} else {
						controller.businessFail(new ServerErrorResult("请求失败"));
					}
				} else {
					controller.businessFail(new ServerErrorResult("请求失败"));
				}
			}
		};
		aq.ajax(url, JPushRegidResponse.class, callback);
	}
}
