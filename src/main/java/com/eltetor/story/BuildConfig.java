package com.eltetor.story;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.eltetor.story";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "3.0.1";
    public static final int VERSION_CODE = 301;
}
