package com.eltetor.story.base.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.eltetor.story.base.application.TravelBaseApplication;

/**
 * 本地偏好设置
 */
public class SharePreferencesUtil {

    private static SharedPreferences getPrefs() {
        // All values live in the app's default preferences file.
        return PreferenceManager.getDefaultSharedPreferences(TravelBaseApplication.getAppContext());
    }

    public static void saveBoolean(String key, boolean value) {
        // apply shows the value to readers at once and writes it to disk in the background.
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public static void saveString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        // Returns defValue when the key is absent.
        return getPrefs().getString(key, defValue);
    }
}
