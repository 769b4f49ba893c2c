/*
 * Registration screen: the user enters a phone number, asks for an SMS code, then submits the
 * number, code, password and nickname. Each click handler first checks its inputs through
 * InderLegalizationParam and shows a toast for the first one that fails. Only valid input reaches
 * a request method, which builds a SessionRequest and hands it, together with a ServerController
 * callback, to SessionManager. A successful code request swaps the get-code text for a running
 * countdown, and the COUNT_DOWN_TIMER_STOP_ACTION message swaps them back. A successful
 * registration closes the screen.
 */
package com.eltetor.story.cube.session.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.eltetor.story.R;
import com.eltetor.story.base.activity.BaseActivity;
import com.eltetor.story.base.entity.ServerController;
import com.eltetor.story.base.entity.ServerErrorResult;
import com.eltetor.story.base.interfaces.DefaultServerInterface;
import com.eltetor.story.base.widget.CubeTimeTickerView;
import com.eltetor.story.base.widget.titlebar.ISDKTitleBar;
import com.eltetor.story.base.widget.titlebar.SDKTitleBar;
import com.eltetor.story.cube.base.InderLegalizationParam;
import com.eltetor.story.cube.session.manager.SessionManager;
import com.eltetor.story.cube.session.model.request.SessionRequest;
import com.synerel.sdk.base.utils.Md5Util;
import com.synerel.sdk.base.utils.ToastUtils;

import java.io.Serializable;

/**
 * 注册界面
 */
public class RegistActivity extends BaseActivity implements ISDKTitleBar {

    @InjectView(R.id.number_ET)
    EditText numberEt;

    @InjectView(R.id.sms_code_ET)
    EditText smscodeEt;

    @InjectView(R.id.password_ET)
    EditText passwordEt;

    @InjectView(R.id.nickname_ET)
    EditText nicknameEt;

    @InjectView(R.id.regist_BTN)
    Button registBtn;

    @InjectView(R.id.titlebar)
    SDKTitleBar sdkTitlebar;
    @InjectView(R.id.countdown)
    CubeTimeTickerView mCountDownTxt;
    @InjectView(R.id.tv_getsmscode)
    TextView getsmscode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boot_activity_regist_simple);
        // Must run after setContentView, since injection looks up views in the layout just set;
        // sdkTitlebar is null until this line.
        ButterKnife.inject(this);
        // Routes title bar clicks to the ISDKTitleBar methods below, where only the left button
        // acts.
        sdkTitlebar.setSDKTitlebarListener(this);

    }

    @OnClick(R.id.tv_getsmscode)
    void getSMSCode() {
        InderLegalizationParam tool = InderLegalizationParam.getInstance();
        String phoneNumStr = numberEt.getText().toString();
        // Only the phone number is checked here; the code, password and nickname are not needed to
        // ask for an SMS code.
        boolean isLegaliztionPhoneNum = tool.adjustPhoneNum(phoneNumStr);
        if (isLegaliztionPhoneNum) {
            requestSMSCode();
        } else {
            ToastUtils.showToast("请检查手机号");
        }
    }

    /**
     * 请求验证码网络请求
     */
    synchronized private void requestSMSCode() {
        ServerController serverController = new ServerController(this);
        serverController.setbShowProcess(true)
                .setCallBackInterface(new DefaultServerInterface() {
                    @Override
                    public void businessSuccess(Object data) {
                        super.businessSuccess(data);
                        ToastUtils.showToast("正在下发验证码...");
                        // Reached only on a successful send: the get-code text is hidden, so it
                        // cannot be tapped again until onMessageReceive shows it once the
                        // countdown stops.
                        getsmscode.setVisibility(View.GONE);
                        mCountDownTxt.setVisibility(View.VISIBLE);
                        mCountDownTxt.start(120000L);  //120000=2分钟
                    }

                    @Override
                    public void businessFail(ServerErrorResult data) {
                        super.businessFail(data);
                        ToastUtils.showToast(data.errorStr);
                    }
                });

        SessionRequest regParam = new SessionRequest();
        regParam.mobile = numberEt.getText().toString();
        // The request returns before the server answers; the toast and countdown run later, from
        // the callback above.
        SessionManager.getInstance().requestSmsCode(serverController, regParam);
    }


    /**
     * 检查用户输入
     */
    @OnClick(R.id.regist_BTN)
    void checkInput() {
        //手机号格式验证
        InderLegalizationParam tool = InderLegalizationParam.getInstance();
        String phoneNumStr = numberEt.getText().toString();
        boolean isLegaliztionPhoneNum = tool.adjustPhoneNum(phoneNumStr);
        // Checks run in screen order and stop at the first failure, so only one toast is shown.
        // For example, if the number passes but the code fails, the code toast appears and the
        // password is never checked.
        if (!isLegaliztionPhoneNum) {
            ToastUtils.showToast("请检查手机号");
            return;
        }

        //验证码格式验证
        String smscodeStr = smscodeEt.getText().toString();
        boolean isLegalizationSMSCode = tool.adjustSMSCode(smscodeStr);
        if (!isLegalizationSMSCode) {
            ToastUtils.showToast("请检查验证码");
            return;
        }

        //密码格式验证
        String pswStr = passwordEt.getText().toString();
        boolean isLegalizationPsw = tool.adjustPsw(pswStr);
        if (!isLegalizationPsw) {
            ToastUtils.showToast("请检查密码6-15位");
            return;
        }

        // The nickname is sent as typed, with no check of its own.
        requestRegistAccount();
    }

    /**
     * 请求注册网络请求
     */
    synchronized private void requestRegistAccount() {
        ServerController serverController = new ServerController(this);
        serverController.setbShowProcess(true)
                .setCallBackInterface(new DefaultServerInterface() {
                    @Override
                    public void businessSuccess(Object data) {
                        super.businessSuccess(data);
                        ToastUtils.showToast("恭喜您已注册成功");
                        // Finishes this activity once the server accepts the registration; on
                        // failure the screen stays open so the input can be corrected.
                        RegistActivity.this.finish();
                    }

                    @Override
                    public void businessFail(ServerErrorResult data) {
                        super.businessFail(data);
                        ToastUtils.showToast(data.errorStr);
                    }
                });

        SessionRequest regParam = new SessionRequest();
        regParam.mobile = numberEt.getText().toString();
        regParam.smscode = smscodeEt.getText().toString();
        // The password is sent as an MD5 hash of what was typed; the other fields go as entered.
        regParam.password = Md5Util.makeMD5(passwordEt.getText().toString());
        regParam.pickname = nicknameEt.getText().toString();
        SessionManager.getInstance().requestRegistAccount(serverController, regParam);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mCountDownTxt may still be counting when the screen closes, so it is stopped here; the
        // null check covers a destroy before injection set the field.
        if (mCountDownTxt != null) {
            mCountDownTxt.stop();
        }
    }

    //----------------------------------------------------------------------------------------
    //接受消息
    @Override
    public String[] listReceiveActions() {
        // Lists the message actions this activity subscribes to; they arrive in onMessageReceive.
        return new String[]{
                "COUNT_DOWN_TIMER_STOP_ACTION"
        };
    }

    @Override
    protected void onMessageReceive(String action, int resultCode, String message, Serializable serialzableData) {
        super.onMessageReceive(action, resultCode, message, serialzableData);
        // Undoes the swap made after a successful code request, so the user can ask for a new
        // code.
        if (action.equals("COUNT_DOWN_TIMER_STOP_ACTION")) {
            getsmscode.setVisibility(View.VISIBLE);
            mCountDownTxt.setVisibility(View.GONE);
        }
    }

    //----------------------------------------------------------------------------------------
    //实现ISDKTitleBar接口
    @Override
    public void onTitleClicked() {
    }

    @Override
    public void onLeftClicked() {
        // The left button closes the screen; title and right clicks do nothing.
        this.finish();
    }

    @Override
    public void onRightClicked() {
    }
}
