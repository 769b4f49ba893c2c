/*
 * WeChat payment request carrying an order id and a web cookie, both defaulting to empty strings
 * rather than null.
 */
package com.eltetor.story.cube.order.entity.request;

import com.eltetor.story.base.network.CubeBaseRequest;

import java.io.Serializable;

/**
 * 微信Pay 请求
 */
public class WechatPayRequest extends CubeBaseRequest implements Serializable {
    public  String orderid="";
    public  String webcookie="";

    public WechatPayRequest() {
        super();
    }
}
