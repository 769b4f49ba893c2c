/*
 * Home-page request that adds one fixed, final app value to the base request fields.
 */
package com.eltetor.story.cube.order.entity.request;

import com.eltetor.story.base.network.CubeBaseRequest;

import java.io.Serializable;

/**
 * 首页请求
 */
public class CubeHostDataRequest extends CubeBaseRequest implements Serializable {
    public final String app;

    public CubeHostDataRequest() {
        app = "chengshi";
    }
}
