/*
 * Sends store, goods, order and payment requests through one shared AQuery bound to the
 * application context. Each request method first calls businessStart on the controller, then fires
 * an asynchronous call whose callback reports back to that controller. Every branch of each
 * callback ends in exactly one businessSuccess or businessFail call. All methods but
 * requestPayOrderWechat1 build the URL and headers with ParametersUtils and treat retCode "200" as
 * success. In all methods but requestCityList, retCode "204" shows a login-expired toast and opens
 * LoginActivity from the given activity before failing.
 */
package com.eltetor.story.cube.scan.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.androidquery.AQuery;
import com.synerel.sdk.base.BaseApplication;
import com.androidquery.callback.AjaxStatus;
import com.eltetor.story.base.entity.ServerController;
import com.eltetor.story.base.entity.ServerErrorResult;
import com.eltetor.story.base.manager.ActivityExchangeController;
import com.eltetor.story.base.network.CubeBaseRequest;
import com.eltetor.story.cube.scan.entity.request.GenOrderRequest;
import com.eltetor.story.cube.scan.entity.request.GoodsSizeRequest;
import com.eltetor.story.cube.scan.entity.request.PayOrderRequest;
import com.eltetor.story.cube.scan.entity.response.CityStoreListResponse;
import com.eltetor.story.cube.scan.entity.response.GenOrderResponse;
import com.eltetor.story.cube.scan.entity.response.GoodsSizeResponse;
import com.eltetor.story.cube.scan.entity.response.PayOrderAlipayResponse;
import com.eltetor.story.cube.scan.entity.response.PayOrderWechatResponse;
import com.eltetor.story.cube.scan.entity.response.StoreInfoListResponse;
import com.eltetor.story.cube.session.activity.LoginActivity;
import com.google.gson.Gson;
import com.synerel.sdk.api.ParametersUtils;
import com.synerel.sdk.api.VipAjaxCallback;
import com.synerel.sdk.base.utils.ToastUtils;

public class ScanManager {

    /**
     * Public and static, so once created it holds the one instance for the whole process.
     */
    public static ScanManager instance = null;
    /**
     * A single AQuery serves every request and is tied to the application context, not to any
     * activity.
     */
    private AQuery aq = null;

    /**
     * Private, so instances come only from getInstance.
     */
    private ScanManager() {
        this.aq = new AQuery(BaseApplication.getAppContext());
    }

    /**
     * Lazily creates the instance on the first call; every later call returns that same object.
     */
    public static ScanManager getInstance() {
        if (instance == null)
            instance = new ScanManager();
        return instance;
    }

    /**
     * Fetches the city list using a plain CubeBaseRequest that carries only base fields. Success
     * needs a non-null reply with retCode "200". A null reply fails with "无数据", and any other code
     * fails with the server's retDesc; "204" gets no login redirect here.
     */
    public void requestCityList(final ServerController controller){
        // Runs before the request is sent, so the controller always sees the start before any
        // success or failure.
        controller.businessStart();
        final CubeBaseRequest cubeBaseRequest = new CubeBaseRequest();
        // ParametersUtils supplies both the final URL and the header map handed to the callback.
        ParametersUtils mParams = new ParametersUtils(cubeBaseRequest);
        String url = mParams.getReqURL("http://app.example:8080/PLStatus/api/store/city/list");

        VipAjaxCallback<CityStoreListResponse> cb = new VipAjaxCallback<CityStoreListResponse>(mParams.getHeaderMap()) {
            @Override
            public void callback(String url, CityStoreListResponse object, AjaxStatus status) {
                // The base callback runs before this method inspects the reply.
                super.callback(url, object, status);
                if (object != null && TextUtils.equals("200", object.retCode)) {
                    controller.businessSuccess(object);
                } else {
                    //发送通知
                    controller.businessFail(new ServerErrorResult(object == null ? "无数据" : object.retDesc));
                }
            }
        };
        // No parameter map is passed, so AQuery sends a GET.
        aq.ajax(url, CityStoreListResponse.class, cb);

    }


    /**
     * Fetches the stores of one city. String.format puts cityID into the path as is, so "0571"
     * yields .../store/0571/list, and a null id becomes the text null.
     */
    public void requestCityStoreList(final ServerController controller,String cityID,final Activity activity){
        controller.businessStart();
        final CubeBaseRequest cubeBaseRequest = new CubeBaseRequest();
        ParametersUtils mParams = new ParametersUtils(cubeBaseRequest);
        String url = mParams.getReqURL(String.format("http://app.example:8080/PLStatus/api/store/%s/list",cityID));

        VipAjaxCallback<StoreInfoListResponse> cb = new VipAjaxCallback<StoreInfoListResponse>(mParams.getHeaderMap()) {
            @Override
            public void callback(String url, StoreInfoListResponse object, AjaxStatus status) {
                super.callback(url, object, status);
                if (object != null) {
                    // Both "200" and "206" count as success here; no other method in this class
                    // accepts "206".
                    if(TextUtils.equals("200", object.retCode) || TextUtils.equals("206", object.retCode)) {
                        controller.businessSuccess(object);
                    }else if(TextUtils.equals("204", object.retCode)){
                        ToastUtils.showToast("未登录或登录已过期");
                        Intent intent = new Intent(activity, LoginActivity.class);
                        ActivityExchangeController.goActivity(activity, intent);
                        ServerErrorResult errorResutl = new ServerErrorResult(object.retDesc);
                        errorResutl.errorStr = "未登录";
                        errorResutl.errorCode = 401;
                        //发送通知
                        controller.businessFail(errorResutl);
                    }else{
                        controller.businessFail(new ServerErrorResult(object.retDesc));
                    }
                } else {
                    //发送通知
                    controller.businessFail(new ServerErrorResult(object == null ? "无数据" : object.retDesc));
                }
            }
        };
        // Also a GET, since no parameter map is given.
        aq.ajax(url, StoreInfoListResponse.class, cb);

    }




    /**
     * Loads the goods detail options. Type 0 queries the print endpoint and sends idPortrait; type
     * 1 queries the scan endpoint and sends an empty portrait id. Both switches key on the same
     * type, so for 0 and 1 the request body and the URL match.
     */
    public void requestgoodsizeInfo(final ServerController controller,int type,final Activity activity,String idPortrait){
        controller.businessStart();
        GoodsSizeRequest goodsSizeRequest = new GoodsSizeRequest();
        switch (type){
            case 0:
                goodsSizeRequest.id_portrait = idPortrait;
                break;
            case 1:
                goodsSizeRequest.id_portrait = "";
                break;
        }
        ParametersUtils mParams = new ParametersUtils(goodsSizeRequest);
        String url = null;
        switch (type){
        case 0:
            url = mParams.getReqURL("http://app.example:8080/PLStatus/api/goods/print");
            break;
        case 1:
            url = mParams.getReqURL("http://app.example:8080/PLStatus/api/goods/scan");
            break;
        }

        VipAjaxCallback<GoodsSizeResponse> cb = new VipAjaxCallback<GoodsSizeResponse>(mParams.getHeaderMap()) {
            @Override
            public void callback(String url, GoodsSizeResponse object, AjaxStatus status) {
                super.callback(url, object, status);
                if (object != null && TextUtils.equals("200", object.retCode)) {
                    controller.businessSuccess(object);
                } else if (object != null && TextUtils.equals("204", object.retCode)) {
                    ToastUtils.showToast("未登录或登录已过期");
                    Intent intent = new Intent(activity, LoginActivity.class);
                    ActivityExchangeController.goActivity(activity, intent);
                    //发送通知
                    controller.businessFail(new ServerErrorResult(object == null?"无数据":object.retDesc));
                } else {
                    //发送通知
                    controller.businessFail(new ServerErrorResult(object == null ? "无数据" : object.retDesc));
                }
            }
        };
        // Passing the request's parameter map makes AQuery send a POST.
        aq.ajax(url, mParams.getReqMap(),GoodsSizeResponse.class, cb);

    }


    /**
     * Creates an order from the caller's request and posts its parameters; on "200" the whole
     * reply, whose data is a string, goes to businessSuccess.
     */
    public void requestGenOrder(final ServerController controller,GenOrderRequest request,final Activity activity){
        controller.businessStart();
        // Gson serializes the request before this assignment, so the JSON holds whatever
        // wanqiangKey held before. Gson leaves that field out by default when it is null. If the
        // same request object is sent again, the new JSON embeds the previous key.
        request.wanqiangKey=new Gson().toJson(request);
        ParametersUtils mParams = new ParametersUtils(request);
        String url = mParams.getReqURL("http://app.example:8080/PLStatus/api/sacanorder/save");

        VipAjaxCallback<GenOrderResponse> cb = new VipAjaxCallback<GenOrderResponse>(mParams.getHeaderMap()) {
            @Override
            public void callback(String url, GenOrderResponse object, AjaxStatus status) {
                super.callback(url, object, status);
                if (object != null && TextUtils.equals("200", object.retCode)) {
                    controller.businessSuccess(object);
                } else if (object != null && TextUtils.equals("204", object.retCode)) {
                    ToastUtils.showToast("未登录或登录已过期");
                    Intent intent = new Intent(activity, LoginActivity.class);
                    ActivityExchangeController.goActivity(activity, intent);
                    //发送通知
                    controller.businessFail(new ServerErrorResult(object == null?"无数据":object.retDesc));
                } else {
                    //发送通知
                    controller.businessFail(new ServerErrorResult(object == null ? "无数据" : object.retDesc));
                }
            }
        };
        aq.ajax(url, mParams.getReqMap(),GenOrderResponse.class, cb);

    }

    /**
     * Pays an order and parses the reply as PayOrderAlipayResponse. It posts to the same endpoint
     * as requestPayOrderWechat with the same request type; only the class the reply is parsed into
     * differs. On failure the message is the server's retDesc, or "无数据" when no reply was parsed.
     */
    public void requestPayOrderAlipay(final ServerController controller, PayOrderRequest payOrderRequest, final Activity activity){
        controller.businessStart();
        ParametersUtils mParams = new ParametersUtils(payOrderRequest);
        String url = mParams.getReqURL("http://app.example:8080/PLStatus/api/order/pay");

        VipAjaxCallback<PayOrderAlipayResponse> cb = new VipAjaxCallback<PayOrderAlipayResponse>(mParams.getHeaderMap()) {
            @Override
            public void callback(String url, PayOrderAlipayResponse object, AjaxStatus status) {
                super.callback(url, object, status);
                if (object != null && TextUtils.equals("200", object.retCode)) {
                    controller.businessSuccess(object);
                } else if (object != null && TextUtils.equals("204", object.retCode)) {
                    ToastUtils.showToast("未登录或登录已过期");
                    Intent intent = new Intent(activity, LoginActivity.class);
                    ActivityExchangeController.goActivity(activity, intent);
                    //发送通知
                    controller.businessFail(new ServerErrorResult(object == null?"无数据":object.retDesc));
                } else {
                    //发送通知
                    String s = object == null ? "无数据" : object.retDesc;
                    controller.businessFail(new ServerErrorResult(s));
                }
            }
        };
        aq.ajax(url, mParams.getReqMap(),PayOrderAlipayResponse.class, cb);

    }


    /**
     * Same call as requestPayOrderAlipay, but the reply is parsed into PayOrderWechatResponse,
     * whose data holds the WeChat pay parameters.
     */
    public void requestPayOrderWechat(final ServerController controller, PayOrderRequest payOrderRequest, final Activity activity){
        controller.businessStart();
        ParametersUtils mParams = new ParametersUtils(payOrderRequest);
        String url = mParams.getReqURL("http://app.example:8080/PLStatus/api/order/pay");

        VipAjaxCallback<PayOrderWechatResponse> cb = new VipAjaxCallback<PayOrderWechatResponse>(mParams.getHeaderMap()) {
            @Override
            public void callback(String url, PayOrderWechatResponse object, AjaxStatus status) {
                super.callback(url, object, status);
                if (object != null && TextUtils.equals("200", object.retCode)) {
                    controller.businessSuccess(object);
                } else if (object != null && TextUtils.equals("204", object.retCode)) {
                    ToastUtils.showToast("未登录或登录已过期");
                    Intent intent = new Intent(activity, LoginActivity.class);
                    ActivityExchangeController.goActivity(activity, intent);
                    //发送通知
                    controller.businessFail(new ServerErrorResult(object == null?"无数据":object.retDesc));
                } else {
                    //发送通知
                    String s = object == null ? "无数据" : object.retDesc;
                    controller.businessFail(new ServerErrorResult(s));
                }
            }
        };
        aq.ajax(url, mParams.getReqMap(),PayOrderWechatResponse.class, cb);

    }

    /**
     * Fetches WeChat pay parameters from a full URL supplied by the caller, without
     * ParametersUtils, with a null header map and a null parameter map. Success depends on
     * content, not on retCode: the reply needs data with a non-null appid. A reply with no appid
     * and retCode "204" still gets the login redirect; a reply with retCode "200" but no appid
     * fails.
     */
    public void requestPayOrderWechat1(final ServerController controller, String url, final Activity activity){
        controller.businessStart();

        VipAjaxCallback<PayOrderWechatResponse> cb = new VipAjaxCallback<PayOrderWechatResponse>(null) {
            @Override
            public void callback(String url, PayOrderWechatResponse object, AjaxStatus status) {
                super.callback(url, object, status);
                // Checked in this order so that object.data is read only after object is known to
                // be non-null.
                if (object != null   && object.data !=null && object.data.appid!=null) {
                    controller.businessSuccess(object);
                } else if (object != null && TextUtils.equals("204", object.retCode)) {
                    ToastUtils.showToast("未登录或登录已过期");
                    Intent intent = new Intent(activity, LoginActivity.class);
                    ActivityExchangeController.goActivity(activity, intent);
                    //发送通知
                    controller.businessFail(new ServerErrorResult(object == null?"无数据":object.retDesc));
                } else {
                    //发送通知
                    String s = object == null ? "无数据" : object.retDesc;
                    controller.businessFail(new ServerErrorResult(s));
                }
            }
        };
        // With null parameters AQuery issues a GET to the given URL.
        aq.ajax(url, null,PayOrderWechatResponse.class, cb);

    }




}
