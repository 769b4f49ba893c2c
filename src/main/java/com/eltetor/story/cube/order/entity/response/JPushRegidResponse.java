/*
 * Push registration response; its code is an int, while the payment and home-page responses use a
 * string code.
 */
package com.eltetor.story.cube.order.entity.response;

import java.io.Serializable;

/**
 * 极光推送响应
 */
public class JPushRegidResponse implements Serializable {

    public int code;
    public String msg;

}
