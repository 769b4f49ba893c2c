// Stand-in for ShareSDK's WechatFavorite platform.
package cn.sharesdk.wechat.favorite;

import cn.sharesdk.framework.Platform;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WechatFavorite extends Platform {
    public static final String NAME = "WechatFavorite";

    @Override
    protected int scene() {
        return SendMessageToWX.Req.WXSceneFavorite;
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
