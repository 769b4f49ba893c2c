package com.eltetor.story.base.utils.image;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Fresco图片地址
 */
public class FrescoImageUtil {

    public static Uri getUriFromRes(int resId) {
        // Fresco's scheme for app resources.
        return Uri.parse("res:///" + resId);
    }

    public static Uri getUriFromNet(String url) {
        // null or empty gives a null Uri instead of parsing.
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }
}
