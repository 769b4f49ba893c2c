package com.eltetor.story.base.utils;

public class DateUtil {

    /**
     * 当前时间，毫秒
     */
    public static long getExactlyCurrentTime() {
        // Wall-clock milliseconds since the epoch; jumps if the device clock changes.
        return System.currentTimeMillis();
    }
}
