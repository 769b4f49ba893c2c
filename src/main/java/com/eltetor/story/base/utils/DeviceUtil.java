package com.eltetor.story.base.utils;

import com.eltetor.story.base.application.TravelBaseApplication;

import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceUtil {

    public static int getScreenWidth() {
        return TravelBaseApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(float dipValue) {
        float scale = TravelBaseApplication.getAppContext().getResources().getDisplayMetrics().density;
        // Rounds half up. At density 1.5, 3dp gives 4.5 + 0.5 = 5px.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 推送用的设备标识，首次生成后保存
     */
    public static String getPushDeviceToken() {
        String token = SharePreferencesUtil.getString("key_push_device_token", null);
        // Generated once and then reused: 32 hex characters from a UUID without dashes.
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            SharePreferencesUtil.saveString("key_push_device_token", token);
        }
        return token;
    }
}
