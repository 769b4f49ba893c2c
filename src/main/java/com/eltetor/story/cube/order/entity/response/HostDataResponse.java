/*
 * Home-page response with a string code and a raw string data payload.
 */
package com.eltetor.story.cube.order.entity.response;

import java.io.Serializable;

/**
 * 首页响应
 */
public class HostDataResponse implements Serializable {

    public String code;
    public String data;

}
