// Stand-in for ShareSDK's Platform: share() keeps the request (ShareSDK.shared()) and answers the
// listener with onComplete on the main thread, as the service does when a share succeeds.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    public static class ShareParams {
        public String platform, title, titleUrl, text, url, imageUrl, imagePath, comment, site, siteUrl;
        public int shareType;

        public void setTitle(String s) { title = s; }
        public void setTitleUrl(String s) { titleUrl = s; }
        public void setText(String s) { text = s; }
        public void setUrl(String s) { url = s; }
        public void setImageUrl(String s) { imageUrl = s; }
        public void setImagePath(String s) { imagePath = s; }
        public void setComment(String s) { comment = s; }
        public void setSite(String s) { site = s; }
        public void setSiteUrl(String s) { siteUrl = s; }
        public void setShareType(int t) { shareType = t; }
    }

    private PlatformActionListener listener;

    public String getName() {
        return getClass().getSimpleName();
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    public void share(ShareParams sp) {
        sp.platform = getName();
        ShareSDK.keep(sp);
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
