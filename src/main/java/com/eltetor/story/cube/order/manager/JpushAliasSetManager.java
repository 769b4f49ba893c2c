/*
 * When the web view loads the personal-centre page, sets this device's JPush alias to the
 * registration id cached in JpushRegidCacheBean. Once JPush reports success, it sends that id and
 * the web view's auth cookie string to the server through OrderManager.requestJpushData. Nothing
 * happens for other URLs, for an empty cached id, or for a non-zero JPush result, and the server's
 * reply triggers no further action.
 */
package com.eltetor.story.cube.order.manager;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.eltetor.story.base.activity.WebviewBaseFragment;
import com.eltetor.story.base.entity.ServerController;
import com.eltetor.story.base.entity.ServerErrorResult;
import com.eltetor.story.base.interfaces.DefaultServerInterface;
import com.eltetor.story.cube.order.entity.cachebean.JpushRegidCacheBean;
import com.eltetor.story.cube.order.entity.request.CubeJpushDataRequest;
import com.eltetor.story.cube.order.entity.response.JPushRegidResponse;

import java.util.Set;

/**
 * 别名和标签设置统一处理类
 */
public class JpushAliasSetManager {

    /**
     * 设置别名
     */
    public static void setAlias(final Context context, String url) {
        final String localStorageRegid = JpushRegidCacheBean.getRegID();
        // url must be non-null; this is a plain substring test, so the page address with any
        // prefix or query string also matches.
        if (url.contains("city.example/mobile/my.php")) {
            // 进入个人中心页面时把极光别名设置为缓存的registration id
            if (!TextUtils.isEmpty(localStorageRegid)) {
                // The alias is the registration id itself and tags are passed as null, so only the
                // alias is being set; gotResult runs later, when JPush answers.
                JPushInterface.setAliasAndTags(context, localStorageRegid, null, new TagAliasCallback() {

                    @Override
                    public void gotResult(int code, String alias, Set<String> tags) {
                        if (code == 0) { //code="0"为设置成功
                            requestData(context, localStorageRegid);
                        }
                    }
                });
            }

        }
    }

    /**
     * 请求数据
     */
    private static void requestData(final Context context, final String regID) {
        ServerController serverController = new ServerController(context);
        serverController.setCallBackInterface(new DefaultServerInterface() {
            @Override
            public void businessSuccess(Object responseData) {
                super.businessSuccess(responseData);
                if (1 == ((JPushRegidResponse) responseData).code) {
                }
            }

            @Override
            public void businessFail(ServerErrorResult errorResult) {
                super.businessFail(errorResult);

            }
        });
        CubeJpushDataRequest requestParam = new CubeJpushDataRequest();
        requestParam.registration_id = regID;
        requestParam.clu_auth = WebviewBaseFragment.FTWEBVIEW_COOKIE_AUTH_STR;
        // regID is already non-empty when called from setAlias, so the cookie auth string decides:
        // if the web view has not stored one yet, no request is sent.
        if (!TextUtils.isEmpty(requestParam.registration_id) && !TextUtils.isEmpty(requestParam.clu_auth)) {
            OrderManager.getInstance().requestJpushData(serverController, requestParam);
        }
    }

}
