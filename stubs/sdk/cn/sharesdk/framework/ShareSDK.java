// Stand-in for ShareSDK's entry point. shared() reads back every share asked for, in order
// (ShareParams.platform is null for a one-key share, whose platform the user would pick).
// initSDK keeps the app's context, through which the WeChat platforms hand their shares to WeChat.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShareSDK {
    private static final List<Platform.ShareParams> SHARED = new CopyOnWriteArrayList<Platform.ShareParams>();

    public static List<Platform.ShareParams> shared() {
        return SHARED;
    }

    static Context context;

    public static void initSDK(Context context) {
        ShareSDK.context = context.getApplicationContext();
    }

    public static void initSDK(Context context, String appKey) {
        initSDK(context);
    }

    public static Platform getPlatform(String name) {
        for (Platform p : new Platform[]{new SinaWeibo(), new QZone(), new Wechat(), new WechatMoments(), new WechatFavorite(), new QQ()}) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        return null;
    }

    public static void keep(Platform.ShareParams sp) {
        SHARED.add(sp);
    }
}
