/*
 * Alipay payment response holding code, message and data, all as strings.
 */
package com.eltetor.story.cube.order.entity.response;

import java.io.Serializable;

/**
 * 支付宝Pay 响应
 */
public class AliPayResponse implements Serializable {

    public String data;
    public String code;
    public String msg;
}
