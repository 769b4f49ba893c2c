// Stand-in for ShareSDK's Wechat platform.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    protected int scene() {
        return SendMessageToWX.Req.WXSceneSession;
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
