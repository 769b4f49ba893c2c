/*
 * Sends the account requests (SMS code, registration, password change and login) through one
 * shared AQuery instance. Each method tells the ServerController that work has started, turns the
 * SessionRequest into parameters and headers with ParametersUtils, and posts them. When the reply
 * arrives, the callback reports either businessSuccess with the parsed response or businessFail
 * with a message. A reply counts as success only when it parsed and its retCode is "200". Password
 * change and login also treat "204" as an expired session and open LoginActivity before reporting
 * failure.
 */
package com.eltetor.story.cube.session.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.androidquery.AQuery;
import com.synerel.sdk.base.BaseApplication;
import com.androidquery.callback.AjaxStatus;
import com.eltetor.story.base.entity.ServerController;
import com.eltetor.story.base.entity.ServerErrorResult;
import com.eltetor.story.base.manager.ActivityExchangeController;
import com.eltetor.story.base.network.CubeBaseResponse;
import com.eltetor.story.cube.session.activity.LoginActivity;
import com.eltetor.story.cube.session.model.request.SessionRequest;
import com.eltetor.story.cube.session.model.response.LoginResponse;
import com.eltetor.story.cube.session.model.response.RegisterResponse;
import com.synerel.sdk.api.ParametersUtils;
import com.synerel.sdk.api.VipAjaxCallback;
import com.synerel.sdk.base.utils.ToastUtils;

/**
 * 用户会话相关请求
 */
public class SessionManager {

    /**
     * Created lazily by getInstance; the constructor is private, so getInstance is the only way to
     * get one.
     */
    public static SessionManager instance = null;
    private AQuery aq = null;

    private SessionManager() {
        // Built on the application context rather than on an activity, so the shared instance
        // holds on to no single screen.
        aq = new AQuery(BaseApplication.getAppContext());
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * 获取验证码
     *
     * @param controller
     */
    public void requestSmsCode(final ServerController controller, final SessionRequest request) {
        // Called before the request is sent, so the controller's start handling comes before the
        // success or fail call from the callback.
        controller.businessStart();
        final ParametersUtils mParams = new ParametersUtils(request);
        // The header map goes to the callback and the parameter map goes to ajax; both come from
        // the same request.
        VipAjaxCallback<RegisterResponse> callback = new VipAjaxCallback<RegisterResponse>(mParams.getHeaderMap()) {
            @Override
            public void callback(String url, RegisterResponse object, AjaxStatus status) {
                super.callback(url, object, status);
                // TextUtils.equals accepts a null retCode, so a parsed reply without a code falls
                // to the fail branch, just like a missing reply.
                if (object != null && TextUtils.equals("200", object.retCode)) {
                    controller.businessSuccess(object);
                } else {
                    // Every failure here gets the same fixed message; the server's retDesc is not
                    // used, unlike in the other requests.
                    controller.businessFail(new ServerErrorResult("获取验证码失败"));
                }
            }
        };

        String url = "http://server.example:8080/PLStatus/api/user/sendCode";
        // AQuery sends the parameter map and delivers the result to callback later, so this method
        // returns at once.
        aq.ajax(url, mParams.getReqMap(), RegisterResponse.class, callback);
    }

    /**
     * 注册用户账号
     *
     * @param controller
     */
    public void requestRegistAccount(final ServerController controller, final SessionRequest request) {
        controller.businessStart();
        final ParametersUtils mParams = new ParametersUtils(request);

        String url = "http://server.example:8080/PLStatus/api/user/register";
        VipAjaxCallback<RegisterResponse> callback = new VipAjaxCallback<RegisterResponse>(mParams.getHeaderMap()) {
            @Override
            public void callback(String url, RegisterResponse object, AjaxStatus status) {
                super.callback(url, object, status);
                if (object != null && TextUtils.equals("200", object.retCode)) {
                    controller.businessSuccess(object);
                } else {
                    // A missing reply gets a fixed fallback message; otherwise the server's own
                    // text is used. For example, a reply with retCode "500" fails with that
                    // reply's retDesc.
                    String s = object == null ? "无数据" : object.retDesc;
                    controller.businessFail(new ServerErrorResult(s));
                }
            }
        };
        aq.ajax(url, mParams.getReqMap(), RegisterResponse.class, callback);
    }

    /**
     * 修改密码
     *
     * @param controller
     */
    public void requestModifyPsw(final ServerController controller, final SessionRequest request, final Activity activity) {
        controller.businessStart();
        final ParametersUtils mParams = new ParametersUtils(request);

        String url = "http://server.example:8080/PLStatus/api/user/modifyPass";
        VipAjaxCallback<CubeBaseResponse> callback = new VipAjaxCallback<CubeBaseResponse>(mParams.getHeaderMap()) {
            @Override
            public void callback(String url, CubeBaseResponse object, AjaxStatus status) {
                super.callback(url, object, status);
                if (object != null && TextUtils.equals("200", object.retCode)) {
                    controller.businessSuccess(object);
                } else if (object != null && TextUtils.equals("204", object.retCode)) {
                    ToastUtils.showToast("未登录或登录已过期");
                    ActivityExchangeController.goActivity(activity, new Intent(activity, LoginActivity.class));
                    String resultStr = object == null ? "修改密码失败" : object.retDesc;
                    controller.businessFail(new ServerErrorResult(resultStr));
                } else {
                    String s = object == null ? "修改密码失败" : object.retDesc;
                    controller.businessFail(new ServerErrorResult(s));
                }
            }
        };
        aq.ajax(url, mParams.getReqMap(), CubeBaseResponse.class, callback);
    }

    /**
     * 登录
     *
     * @param controller
     */
    public void requestLogin(final ServerController controller, final SessionRequest request, final Activity activity) {
        controller.businessStart();
        final ParametersUtils mParams = new ParametersUtils(request);

        String url = "http://server.example:8080/PLStatus/api/user/login";
        VipAjaxCallback<LoginResponse> callback = new VipAjaxCallback<LoginResponse>(mParams.getHeaderMap()) {
            @Override
            public void callback(String url, LoginResponse object, AjaxStatus status) {
                super.callback(url, object, status);
                if (object != null && TextUtils.equals("200", object.retCode)) {
                    controller.businessSuccess(object);
                } else if (object != null && TextUtils.equals("204", object.retCode)) {
                    ToastUtils.showToast("未登录或登录已过期");
                    // Same handling as the password request: a "204" reply opens LoginActivity
                    // from the given activity before failing.
                    ActivityExchangeController.goActivity(activity, new Intent(activity, LoginActivity.class));
                    String resultStr = object == null ? "登录失败" : object.retDesc;
                    controller.businessFail(new ServerErrorResult(resultStr));
                } else {
                    String s = object == null ? "登录失败" : object.retDesc;
                    controller.businessFail(new ServerErrorResult(s));
                }
            }
        };
        aq.ajax(url, mParams.getReqMap(), LoginResponse.class, callback);
    }
}
