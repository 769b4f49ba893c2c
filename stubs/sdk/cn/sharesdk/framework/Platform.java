// Stand-in for ShareSDK's Platform: share() keeps the request (ShareSDK.shared()). A WeChat platform
// (scene() >= 0) hands it to WeChat as a SendMessageToWX.Req, whose answer comes back at the app's
// wxapi.WXEntryActivity; any other answers the listener with onComplete on the main thread, as the
// service does when a share succeeds. Of the params it keeps title, text, url and image url.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    public static class ShareParams {
        public String platform, title, text, url, imageUrl;

        public void setTitle(String s) { title = s; }
        public void setTitleUrl(String s) { }
        public void setText(String s) { text = s; }
        public void setUrl(String s) { url = s; }
        public void setImageUrl(String s) { imageUrl = s; }
        public void setImagePath(String s) { }
        public void setComment(String s) { }
        public void setSite(String s) { }
        public void setSiteUrl(String s) { }
        public void setShareType(int t) { }
    }

    private PlatformActionListener listener;

    public String getName() {
        return getClass().getSimpleName();
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    protected int scene() {
        return -1;
    }

    public void share(ShareParams sp) {
        sp.platform = getName();
        ShareSDK.keep(sp);
        if (scene() >= 0) {
            WXWebpageObject page = new WXWebpageObject();
            page.webpageUrl = sp.url;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = new WXMediaMessage();
            req.message.mediaObject = page;
            req.message.title = sp.title;
            req.message.description = sp.text;
            req.scene = scene();
            WXAPIFactory.createWXAPI(ShareSDK.context, null).sendReq(req);
            return;
        }
        final PlatformActionListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            });
        }
    }
}
