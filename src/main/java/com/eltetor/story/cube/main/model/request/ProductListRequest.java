/*
 * Paging request whose page, starting at 1, is formatted into ProductManager's request paths.
 */
package com.eltetor.story.cube.main.model.request;

import com.eltetor.story.base.network.CubeBaseRequest;

public class ProductListRequest extends CubeBaseRequest {
    public int page = 1;
    public String parent_id;
    public String id_friend;
}
