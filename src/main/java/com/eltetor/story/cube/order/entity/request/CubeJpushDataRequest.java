/*
 * Push registration request carrying an auth value and a registration id; both start null until
 * the caller sets them.
 */
package com.eltetor.story.cube.order.entity.request;

import com.eltetor.story.base.network.CubeBaseRequest;

import java.io.Serializable;

/**
 * 极光推送请求
 */
public class CubeJpushDataRequest extends CubeBaseRequest implements Serializable {
    public String clu_auth;
    public String registration_id;

    public CubeJpushDataRequest() {
        super();
    }
}
