/*
 * Sends three paged product-list requests through one shared AQuery client and reports each
 * outcome to the caller's ServerController. Each method first calls businessStart. It then builds
 * parameters and headers from the request with ParametersUtils and puts the page number into the
 * path. The asynchronous ajax callback later picks businessSuccess or businessFail by the
 * response's retCode. The two portrait methods also treat code 204 as an expired login: they send
 * the given activity to LoginActivity, then fail with code 401.
 */
package com.eltetor.story.cube.main.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.androidquery.AQuery;
import com.synerel.sdk.base.BaseApplication;
import com.androidquery.callback.AjaxStatus;
import com.eltetor.story.base.entity.ServerController;
import com.eltetor.story.base.entity.ServerErrorResult;
import com.eltetor.story.base.manager.ActivityExchangeController;
import com.eltetor.story.cube.main.model.request.ProductListRequest;
import com.eltetor.story.cube.main.model.response.ProductListResponse;
import com.eltetor.story.cube.session.activity.LoginActivity;
import com.synerel.sdk.api.ParametersUtils;
import com.synerel.sdk.api.VipAjaxCallback;
import com.synerel.sdk.base.utils.ToastUtils;

public class ProductManager {
    private AQuery aq = null;
    public static ProductManager instance = null;

    /**
     * Built on the application context rather than an activity, so the long-lived shared client is
     * not tied to any one screen.
     */
    private ProductManager() {
        aq = new AQuery(BaseApplication.getAppContext());
    }

    public static ProductManager getInstance() {
        if (instance == null) {
            instance = new ProductManager();
        }
        return instance;
    }

    public void requestProductList(final ServerController controller, ProductListRequest request) {
        // Called before the request goes out; the matching businessSuccess or businessFail call
        // comes later from the callback.
        controller.businessStart();

        final ParametersUtils mParams = new ParametersUtils(request);
        // The page fills the path segment before the fixed 10, so page 3 gives a path ending
        // /3/10; the formatted path is then passed through getReqURL.
        String url = mParams.getReqURL(String.format("http://app-server.example:8080/PLStatus/api/user/protrait/experience/list/%s/10", request.page));

        VipAjaxCallback<ProductListResponse> callback = new VipAjaxCallback<ProductListResponse>(mParams.getHeaderMap()) {
            @Override
            public void callback(String url, ProductListResponse object, AjaxStatus status) {
                super.callback(url, object, status);
                // Only retCode "200" counts as success here; any other code, or a null object,
                // ends in businessFail.
                if ((object != null) && TextUtils.equals("200", object.retCode)) {
                    controller.businessSuccess(object);
                } else {
                    // A null object fails with the text 无数据 (no data); otherwise the server's
                    // retDesc is passed on.
                    String s = (object == null) ? "无数据" : object.retDesc;
                    controller.businessFail(new ServerErrorResult(s));
                }
            }
        };

        aq.ajax(url, mParams.getReqMap(), ProductListResponse.class, callback);
    }


    /**
     * 我创建的
     */
    public void requestPortraitList(final ServerController controller, ProductListRequest request, final Activity activity) {
        // Follows the same flow as requestProductList, but accepts 200 and 206 as success, treats
        // 204 as an expired login, and turns any other code into a generic 请求异常 failure.
        controller.businessStart();

        final ParametersUtils mParams = new ParametersUtils(request);
        String url = mParams.getReqURL(String.format("http://app-server.example:8080/PLStatus/api/user/protrait/list/%s/10", request.page));

        VipAjaxCallback<ProductListResponse> callback = new VipAjaxCallback<ProductListResponse>(mParams.getHeaderMap()) {
            @Override
            public void callback(String url, ProductListResponse object, AjaxStatus status) {
                super.callback(url, object, status);
                if (object != null) {
                    if (TextUtils.equals("200", object.retCode) || TextUtils.equals("206", object.retCode)) {
                        controller.businessSuccess(object);
                    } else if (TextUtils.equals("204", object.retCode)) {
                        //登录信息过期
                        ToastUtils.showToast("未登录或登录已过期");
                        // The toast and the switch to LoginActivity are requested before
                        // businessFail runs, so the controller learns of the failure after the
                        // screen change has started.
                        ActivityExchangeController.goActivity(activity, new Intent(activity, LoginActivity.class));

                        ServerErrorResult errorResutl = new ServerErrorResult(object.retDesc);
                        errorResutl.errorStr = "未登录";
                        // errorCode 401 with errorStr 未登录 lets callers tell this case apart from
                        // the other failures, which carry only a message.
                        errorResutl.errorCode = 401;

                        controller.businessFail(errorResutl);
                    } else {
                        controller.businessFail(new ServerErrorResult("请求异常"));
                    }
                } else {
                    String s = (object == null) ? "无数据" : object.retDesc;
                    controller.businessFail(new ServerErrorResult(s));
                }
            }
        };

        // Unlike the other two methods, this one passes no request map; only the getReqURL result
        // and the callback's headers go out.
        aq.ajax(url, ProductListResponse.class, callback);
    }

    /**
     * 他人分享的
     */
    public void requestFriendPortraitList(final ServerController controller, ProductListRequest request, final Activity activity) {
        // Same flow as requestPortraitList, except that 202 also counts as success, alongside 200
        // and 206.
        controller.businessStart();

        final ParametersUtils mParams = new ParametersUtils(request);
        // This path is formatted directly and not passed through getReqURL, while the request map
        // is still sent with the call.
        String url = String.format("http://app-server.example:8080/PLStatus/api/user/friend/protrait/list/%s/10", request.page);

        VipAjaxCallback<ProductListResponse> callback = new VipAjaxCallback<ProductListResponse>(mParams.getHeaderMap()) {
            @Override
            public void callback(String url, ProductListResponse object, AjaxStatus status) {
                super.callback(url, object, status);
                if (object != null) {
                    if (TextUtils.equals("200", object.retCode) || TextUtils.equals("206", object.retCode) || TextUtils.equals("202", object.retCode)) {
                        controller.businessSuccess(object);
                    } else if (TextUtils.equals("204", object.retCode)) {
                        //登录信息过期
                        ToastUtils.showToast("未登录或登录已过期");
                        ActivityExchangeController.goActivity(activity, new Intent(activity, LoginActivity.class));

                        ServerErrorResult errorResutl = new ServerErrorResult(object.retDesc);
                        errorResutl.errorStr = "未登录";
                        errorResutl.errorCode = 401;

                        controller.businessFail(errorResutl);
                    } else {
                        controller.businessFail(new ServerErrorResult("请求异常"));
                    }
                } else {
                    String s = (object == null) ? "无数据" : object.retDesc;
                    controller.businessFail(new ServerErrorResult(s));
                }
            }
        };

        aq.ajax(url, mParams.getReqMap(), ProductListResponse.class, callback);
    }
}
