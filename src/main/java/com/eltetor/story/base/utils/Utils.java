package com.eltetor.story.base.utils;

import android.content.Context;

public class Utils {

    public static boolean isNetworkAvailable(Context context) {
        return com.synerel.sdk.base.utils.Utils.getNetWork(context) != com.synerel.sdk.base.utils.Utils.NETWORK_NONE;
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    /**
     * 补全省略协议的图片地址
     */
    public static String getImageUrl(String url) {
        if (url != null && url.startsWith("//")) {
            return "http:" + url;
        }
        return url;
    }
}
