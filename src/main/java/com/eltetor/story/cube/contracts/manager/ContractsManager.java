/*
 * Sends the contact requests (filter, list, add and delete) through one shared AQuery instance and
 * reports each outcome to a ServerController supplied by the caller. Every method first calls
 * businessStart, builds parameters and headers with ParametersUtils, and issues an asynchronous
 * call. That call's callback maps the response retCode to businessSuccess or businessFail. Filter
 * and list are fetched by URL, while add and delete post the parameter map. A "204" code also
 * opens LoginActivity from the passed activity.
 */
package com.eltetor.story.cube.contracts.manager;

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
import com.eltetor.story.cube.contracts.model.request.ConstractsListRequest;
import com.eltetor.story.cube.contracts.model.request.ConstractsListRequestDel;
import com.eltetor.story.cube.contracts.model.response.ContractsListResponse;
import com.eltetor.story.cube.session.activity.LoginActivity;
import com.google.gson.Gson;
import com.synerel.sdk.api.ParametersUtils;
import com.synerel.sdk.api.VipAjaxCallback;
import com.synerel.sdk.base.utils.ToastUtils;

public class ContractsManager {

    /**
     * Created lazily by getInstance and then reused; being public, callers can also read or
     * replace it.
     */
    public static ContractsManager instance = null;
    private AQuery aq = null;

    private ContractsManager() {
        // Uses the application context, so the singleton does not hold on to any activity.
        aq = new AQuery(BaseApplication.getAppContext());
    }

    /**
     * Creates the instance on the first call; later calls return it unchanged.
     */
    public static ContractsManager getInstance() {
        if (instance == null) {
            instance = new ContractsManager();
        }
        return instance;
    }

    /**
     * 过滤联系人
     */
    public void requestFilterContractsList(final ServerController controller, final Activity activity,
            ConstractsListRequest request) {
        controller.businessStart();
        // The JSON is produced before the assignment, so the wanqiangKey inside it holds whatever
        // value the field had beforehand; Gson leaves the field out if that value was null.
        // ParametersUtils then receives the request with the new value set.
        request.wanqiangKey = new Gson().toJson(request);

        ParametersUtils mParams = new ParametersUtils(request);

        // The URL comes from getReqURL, and aq.ajax without a parameter map fetches it with a GET.
        String url = mParams.getReqURL("http://app-server.example:8080/service/api/user/friend/regcase");
        VipAjaxCallback<ContractsListResponse> callback = new VipAjaxCallback<ContractsListResponse>(
                mParams.getHeaderMap()) {
            @Override
            public void callback(String url, ContractsListResponse object, AjaxStatus status) {
                // super.callback runs first with the parsed object; a response that AQuery cannot
                // turn into a ContractsListResponse arrives here as null.
                super.callback(url, object, status);
                if (object != null) {
                    // "200" or "206" succeed. "204" shows a login-expired toast, opens
                    // LoginActivity and fails with code 401. Any other code fails with 202 and the
                    // server's retDesc; for example, retCode "500" gives errorCode 202 with
                    // errorStr "系统异常".
                    if (TextUtils.equals("200", object.retCode) || TextUtils.equals("206", object.retCode)) {
                        controller.businessSuccess(object);
                    } else if (TextUtils.equals("204", object.retCode)) {
                        // token失效
                        ToastUtils.showToast("未登录或登录已过期");

                        Intent intent = new Intent(activity, LoginActivity.class);
                        ActivityExchangeController.goActivity(activity, intent);

                        ServerErrorResult errorResutl = new ServerErrorResult(object.retDesc);
                        errorResutl.errorStr = "未登录";
                        errorResutl.errorCode = 401;
                        controller.businessFail(errorResutl);
                    } else {// 系统异常
                        ServerErrorResult errorResutl = new ServerErrorResult(object.retDesc);
                        errorResutl.errorStr = "系统异常";
                        errorResutl.errorCode = 202;
                        controller.businessFail(errorResutl);
                    }
                } else {
                    // Reached only when object is null, so the message is always "无数据" and no
                    // error code is set here.
                    controller.businessFail(new ServerErrorResult(object == null ? "无数据" : object.retDesc));
                }
            }
        };

        aq.ajax(url, ContractsListResponse.class, callback);

    }

    /**
     * 获取联系人列表
     */
    public void requestContractsList(final ServerController controller, final Activity activity) {
        controller.businessStart();

        // Parameters come from a new CubeBaseRequest, so no values supplied by the caller are
        // sent.
        ParametersUtils mParams = new ParametersUtils(new CubeBaseRequest());
        String url = mParams.getReqURL("http://app-server.example:8080/service/api/user/friend/list");
        VipAjaxCallback<ContractsListResponse> callback = new VipAjaxCallback<ContractsListResponse>(
                mParams.getHeaderMap()) {
            @Override
            public void callback(String url, ContractsListResponse object, AjaxStatus status) {
                super.callback(url, object, status);
                if (object != null) {
                    // Same retCode mapping as the filter request.
                    if (TextUtils.equals("200", object.retCode) || TextUtils.equals("206", object.retCode)) {
                        controller.businessSuccess(object);
                    } else if (TextUtils.equals("204", object.retCode)) {
                        // token失效
                        ToastUtils.showToast("未登录或登录已过期");

                        Intent intent = new Intent(activity, LoginActivity.class);
                        ActivityExchangeController.goActivity(activity, intent);

                        ServerErrorResult errorResutl = new ServerErrorResult(object.retDesc);
                        errorResutl.errorStr = "未登录";
                        errorResutl.errorCode = 401;
                        controller.businessFail(errorResutl);
                    } else {// 系统异常
                        ServerErrorResult errorResutl = new ServerErrorResult(object.retDesc);
                        errorResutl.errorStr = "系统异常";
                        errorResutl.errorCode = 202;
                        controller.businessFail(errorResutl);
                    }
                } else {
                    controller.businessFail(new ServerErrorResult(object == null ? "无数据" : object.retDesc));
                }
            }
        };

        aq.ajax(url, ContractsListResponse.class, callback);

    }

    /***
     * 请求添加联系人
     */
    public void requestAddContractsList(final ServerController controller, final Activity activity,
            ConstractsListRequest request) {
        controller.businessStart();
        // Same serialization step as the filter request, done before ParametersUtils reads the
        // request.
        request.wanqiangKey = new Gson().toJson(request);

        ParametersUtils mParams = new ParametersUtils(request);
        // Used as it stands, without getReqURL; the parameters travel in the map given to aq.ajax,
        // which AQuery sends as a POST body.
        String url = "http://app-server.example:8080/service/api/user/friend/add";
        VipAjaxCallback<ContractsListResponse> callback = new VipAjaxCallback<ContractsListResponse>(
                mParams.getHeaderMap()) {
            @Override
            public void callback(String url, ContractsListResponse object, AjaxStatus status) {
                super.callback(url, object, status);
                if (object != null) {
                    if (TextUtils.equals("200", object.retCode) || TextUtils.equals("206", object.retCode)) {
                        controller.businessSuccess(object);
                    } else if (TextUtils.equals("204", object.retCode)) {
                        // token失效
                        ToastUtils.showToast("未登录或登录已过期");

                        Intent intent = new Intent(activity, LoginActivity.class);
                        ActivityExchangeController.goActivity(activity, intent);

                        ServerErrorResult errorResutl = new ServerErrorResult(object.retDesc);
                        errorResutl.errorStr = "未登录";
                        errorResutl.errorCode = 401;
                        controller.businessFail(errorResutl);
                    } else {// 系统异常
                        ServerErrorResult errorResutl = new ServerErrorResult(object.retDesc);
                        errorResutl.errorStr = "系统异常";
                        errorResutl.errorCode = 202;
                        controller.businessFail(errorResutl);
                    }
                } else {
                    // Unlike filter and list, a null response here fails with errorCode 500 and
                    // "操作失败" as both message and errorStr.
                    ServerErrorResult errorResutl = new ServerErrorResult("操作失败");
                    errorResutl.errorStr = "操作失败";
                    errorResutl.errorCode = 500;
                    controller.businessFail(errorResutl);
                }
            }
        };

        aq.ajax(url, mParams.getReqMap(), ContractsListResponse.class, callback);
    }

    /***
     * 请求删除联系人
     */
    public void requestDelContractsList(final ServerController controller, final Activity activity,
            ConstractsListRequestDel request) {
        controller.businessStart();
        // There is no wanqiangKey step here; the ConstractsListRequestDel goes to ParametersUtils
        // as given.
        ParametersUtils mParams = new ParametersUtils(request);
        String url = "http://app-server.example:8080/service/api/user/friend/delete";
        VipAjaxCallback<ContractsListResponse> callback = new VipAjaxCallback<ContractsListResponse>(
                mParams.getHeaderMap()) {
            @Override
            public void callback(String url, ContractsListResponse object, AjaxStatus status) {
                super.callback(url, object, status);
                if (object != null) {
                    if (TextUtils.equals("200", object.retCode) || TextUtils.equals("206", object.retCode)) {
                        controller.businessSuccess(object);
                    } else if (TextUtils.equals("204", object.retCode)) {
                        // token失效
                        ToastUtils.showToast("未登录或登录已过期");

                        Intent intent = new Intent(activity, LoginActivity.class);
                        ActivityExchangeController.goActivity(activity, intent);

                        ServerErrorResult errorResutl = new ServerErrorResult(object.retDesc);
                        errorResutl.errorStr = "未登录";
                        errorResutl.errorCode = 401;
                        controller.businessFail(errorResutl);
                    } else {// 系统异常
                        ServerErrorResult errorResutl = new ServerErrorResult(object.retDesc);
                        errorResutl.errorStr = "系统异常";
                        errorResutl.errorCode = 202;
                        controller.businessFail(errorResutl);
                    }
                } else {
                    // Same null-response failure as the add request: code 500 with "操作失败".
                    ServerErrorResult errorResutl = new ServerErrorResult("操作失败");
                    errorResutl.errorStr = "操作失败";
                    errorResutl.errorCode = 500;
                    controller.businessFail(errorResutl);
                }
            }
        };

        // Posts the request map, like the add call; the result reaches the caller only through the
        // controller.
        aq.ajax(url, mParams.getReqMap(), ContractsListResponse.class, callback);
    }
}
