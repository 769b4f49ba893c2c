package com.eltetor.story.cube.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.eltetor.story.R;
import com.eltetor.story.base.activity.BaseActivity;
import com.eltetor.story.base.entity.ServerController;
import com.eltetor.story.base.entity.ServerErrorResult;
import com.eltetor.story.base.interfaces.DefaultServerInterface;
import com.eltetor.story.base.manager.ActivityExchangeController;
import com.eltetor.story.base.utils.DeviceUtil;
import com.eltetor.story.base.widget.titlebar.ISDKTitleBar;
import com.eltetor.story.base.widget.titlebar.SDKTitleBar;
import com.eltetor.story.cube.base.Constants;
import com.eltetor.story.cube.base.InderLegalizationParam;
import com.eltetor.story.cube.base.model.UserTokenCacheBean;
import com.eltetor.story.cube.base.model.UserTokenModel;
import com.eltetor.story.cube.session.manager.SessionManager;
import com.eltetor.story.cube.session.model.request.SessionRequest;
import com.eltetor.story.cube.session.model.response.LoginResponse;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.utils.Md5Util;
import com.synerel.sdk.base.utils.ToastUtils;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements ISDKTitleBar {

    @InjectView(R.id.titlebar)
    SDKTitleBar sdkTitlebar;

    @InjectView(R.id.login_mobile_ET)
    EditText mobileEt;

    @InjectView(R.id.login_password_ET)
    EditText passwordEt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_layout);
        // Must run after setContentView, because the injected views come from that layout.
        ButterKnife.inject(this);
        // Title bar clicks go to the ISDKTitleBar methods below.
        sdkTitlebar.setSDKTitlebarListener(this);
        sdkTitlebar.setTitle("登录");
    }

    /**
     * 检查用户输入
     */
    @OnClick(R.id.login_BTN)
    void checkInput() {
        InderLegalizationParam tool = InderLegalizationParam.getInstance();
        // The phone number is checked before the password; the first failure shows a toast and
        // stops.
        if (!tool.adjustPhoneNum(mobileEt.getText().toString())) {
            ToastUtils.showToast("请检查手机号");
            return;
        }
        if (!tool.adjustPsw(passwordEt.getText().toString())) {
            ToastUtils.showToast("请检查密码");
            return;
        }
        requestLogin();
    }

    @OnClick(R.id.login_regist_TV)
    void gotoRegist() {
        ActivityExchangeController.goActivity(this, new Intent(this, RegistActivity.class));
    }

    /**
     * 请求登录网络请求
     */
    synchronized private void requestLogin() {
        ServerController serverController = new ServerController(this);
        // A progress indicator shows while the request runs.
        serverController.setbShowProcess(true)
                .setCallBackInterface(new DefaultServerInterface() {
                    @Override
                    public void businessSuccess(Object data) {
                        super.businessSuccess(data);
                        // Assumes the success data is a LoginResponse with userinfo filled in.
                        LoginResponse.Data loginData = ((LoginResponse) data).data;
                        UserTokenModel model = new UserTokenModel();
                        model.token = loginData.token;
                        model.userId = loginData.userinfo.id_user;
                        model.nickName = loginData.userinfo.pickname;
                        model.pohoneNum = loginData.userinfo.mobile;
                        model.userIconUrl = loginData.userinfo.avatar_image_url;
                        // The cached token model is replaced, and userName mirrors the nickname.
                        UserTokenCacheBean.getInstance().userTokenModel = model;
                        UserTokenCacheBean.getInstance().userName = model.nickName;
                        // The broadcast goes out before finishing, so listeners learn of the login
                        // even as this screen closes.
                        LocalBroadcasts.sendLocalBroadcast(Constants.Key.KEY_BROADCAST_LOGIN_SUCCESS);
                        LoginActivity.this.finish();
                    }

                    @Override
                    public void businessFail(ServerErrorResult data) {
                        super.businessFail(data);
                        // The server's error text is shown and the screen stays open for another
                        // try.
                        ToastUtils.showToast(data.errorStr);
                    }
                });

        SessionRequest loginParam = new SessionRequest();
        loginParam.mobile = mobileEt.getText().toString();
        // Only the MD5 of the typed password is sent, never the text as entered.
        loginParam.password = Md5Util.makeMD5(passwordEt.getText().toString());
        loginParam.device_token = DeviceUtil.getPushDeviceToken();
        SessionManager.getInstance().requestLogin(serverController, loginParam, this);
    }

    @Override
    public void onTitleClicked() {
    }

    @Override
    public void onLeftClicked() {
        // Only the left button acts; title and right clicks are ignored.
        this.finish();
    }

    @Override
    public void onRightClicked() {
    }
}
