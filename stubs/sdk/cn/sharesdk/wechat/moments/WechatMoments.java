// Stand-in for ShareSDK's WechatMoments platform.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override
    protected int scene() {
        return SendMessageToWX.Req.WXSceneTimeline;
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
