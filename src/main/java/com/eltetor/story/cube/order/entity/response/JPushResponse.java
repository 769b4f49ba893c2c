/*
 * Push message content: a title, a subtitle, a push type string and a string data payload.
 */
package com.eltetor.story.cube.order.entity.response;

import java.io.Serializable;

/**
 * 极光推送消息
 */
public class JPushResponse implements Serializable {

    public String notifyTitle;
    public String notifySubTitle;
    public String pushType;
    public String data;

}
