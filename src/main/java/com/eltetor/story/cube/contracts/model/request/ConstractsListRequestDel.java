/*
 * Request naming a single friend id together with a key string.
 */
package com.eltetor.story.cube.contracts.model.request;

import com.eltetor.story.base.network.CubeBaseRequest;

public class ConstractsListRequestDel extends CubeBaseRequest {
    public String id_friend;
    public String wanqiangKey;//''万匹配Key''
}
