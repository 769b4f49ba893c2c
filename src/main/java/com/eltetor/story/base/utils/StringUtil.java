package com.eltetor.story.base.utils;

import android.text.TextUtils;

public class StringUtil {

    public static boolean emptyOrNull(String str) {
        // True for both null and "".
        return TextUtils.isEmpty(str);
    }
}
