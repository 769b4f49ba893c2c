/*
 * Splash screen that shows a logo for at least two seconds and, meanwhile, asks the server which
 * API host to use. onCreate posts message 0 to open the home page after 2000 ms, records the start
 * time, then starts the host request. Either callback sets ConstData.HOST_URL, from the response
 * or from the last stored value, and then calls cumFinish. cumFinish measures the time since
 * startMilles and closes the splash either at once or once the two seconds are up. So the host is
 * set before the splash closes whenever the request returns within the delay.
 */
package com.eltetor.story.cube.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.eltetor.story.R;
import com.eltetor.story.base.activity.BaseActivity;
import com.eltetor.story.base.constants.ConstData;
import com.eltetor.story.base.entity.ServerController;
import com.eltetor.story.base.entity.ServerErrorResult;
import com.eltetor.story.base.interfaces.DefaultServerInterface;
import com.eltetor.story.base.utils.SharePreferencesUtil;
import com.eltetor.story.cube.order.entity.request.CubeHostDataRequest;
import com.eltetor.story.cube.order.entity.response.HostDataResponse;
import com.eltetor.story.cube.order.manager.OrderManager;

/**
 * 启动页
 */
public class CubeSplashActivity extends BaseActivity {

    /**
     * Time just after the open-home message is posted; cumFinish measures elapsed time from it.
     */
    private long startMilles = 0;
    /**
     * Message 0 opens the home page and message 1 closes this screen; both are posted with delays
     * so the logo stays up.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Intent intent = new Intent(CubeSplashActivity.this, CubeHomePageActivity.class);
                    startActivity(intent);
                    break;
                case 1: {
                    finish();
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_home_activity_layout);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.home_content);
        frameLayout.setBackgroundResource(R.drawable.logo_spalsh_citystory);
        // Open the home page after 2000 ms, whatever the host request does.
        mHandler.sendEmptyMessageDelayed(0, 2000);

        // Taken right after the post above, so elapsed time here roughly matches that message's
        // countdown.
        startMilles = System.currentTimeMillis();
        requestData(this);
    }

    private void requestData(Context context) {
        ServerController controller = new ServerController(this);
        controller.setCallBackInterface(new DefaultServerInterface() {
            @Override
            public void businessSuccess(Object businessData) {
                super.businessSuccess(businessData);
                HostDataResponse response = (HostDataResponse) businessData;
                String hostStr = response.data;

                // A non-empty host from the server replaces the global host and is stored for
                // later launches.
                if (!TextUtils.isEmpty(hostStr)) {
                    ConstData.HOST_URL = hostStr;
                    SharePreferencesUtil.saveString("KEY_SHAREUTIL_HOSTDATA", hostStr);
                } else {
                    // On an empty answer, reuse the host saved by an earlier launch, or the
                    // default if none was ever saved.
                    ConstData.HOST_URL = SharePreferencesUtil.getString("KEY_SHAREUTIL_HOSTDATA", "https://api.example");
                }
                cumFinish();
            }

            @Override
            public void businessFail(ServerErrorResult errorResult) {
                super.businessFail(errorResult);
                // A failed request falls back the same way as an empty answer, so HOST_URL is set
                // on every path before cumFinish.
                ConstData.HOST_URL = SharePreferencesUtil.getString("KEY_SHAREUTIL_HOSTDATA", "https://api.example");
                cumFinish();
            }
        });

        CubeHostDataRequest request = new CubeHostDataRequest();
        OrderManager.getInstance().requestHostData(controller, request);
    }

    /**
     * Keeps the splash up until 2000 ms have passed since startMilles; for example, a reply after
     * 500 ms posts message 1 with a 1500 ms delay, so it closes at about the time message 0 opens
     * the home page.
     */
    private void cumFinish() {
        long currentTime = System.currentTimeMillis();
        long result = currentTime - startMilles;

        // A reply after, say, 2300 ms finishes at once, since the open-home delay has already run
        // out.
        if (result > 2000) {
            finish();
        } else {
            mHandler.sendEmptyMessageDelayed(1, 2000 - result);
        }
    }
}
