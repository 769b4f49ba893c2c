/*
 * WeChat payment response whose data field nests the payment parameters: app and partner ids,
 * prepay id, nonce, timestamp and signature.
 */
package com.eltetor.story.cube.order.entity.response;

import java.io.Serializable;

/**
 * 微信Pay 响应
 */
public class WechatPayResponse implements Serializable {

    public String code;
    public String msg;
    public WechatPayModel data;

    /**
     * A non-static inner class, so each instance belongs to an enclosing WechatPayResponse; data
     * stays null until assigned.
     */
    public class WechatPayModel implements Serializable{
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
