/*
 * Push message fields, all stored as strings, plus Property and Value types; Value's id, url and
 * type default to empty strings.
 */
package com.eltetor.story.base.push;

public class PushModel {
    public String push_id;
    public String title;
    public String title_color;
    public String content;
    public String content_color;
    public String app_name;
    public String group_id;
    public String expiredTime;
    public String msg_type;
    public String showTime;
    public String custom_property;
    public String bg_color;
    public String bg_pic;

    /**
     * Pairs an integer type with a nested Value.
     */
    public static class Property {
        public int type;
        public Value value;
    }
    public static class Value{
        public String id = "";
        public String url = "";
        public String type = "";
    }
}
