// Stand-in for ShareSDK's one-key share panel: show() keeps what it was asked to share
// (ShareSDK.shared(), platform null: the user would pick it on the panel).
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare extends Platform.ShareParams {
    public void show(Context context) {
        ShareSDK.keep(this);
    }
}
