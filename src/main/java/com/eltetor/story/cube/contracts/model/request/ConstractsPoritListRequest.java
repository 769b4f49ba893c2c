/*
 * Paged request for one friend id, with page starting at 1.
 */
package com.eltetor.story.cube.contracts.model.request;

import com.eltetor.story.base.network.CubeBaseRequest;

public class ConstractsPoritListRequest extends CubeBaseRequest {
    public String id_friend;
    public int page = 1;
}
