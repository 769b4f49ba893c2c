package com.eltetor.story.base.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JsonUtils {

    /**
     * 把JSON数组解析成对象列表
     */
    public static <T> List<T> parseJson2List(String json, Class<T> clazz) {
        // Builds List<clazz> at runtime so elements become clazz rather than generic maps.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
