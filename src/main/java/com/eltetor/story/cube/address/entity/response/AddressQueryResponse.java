/*
 * Response of the address query, holding the returned AddressInfo list; data starts empty rather
 * than null.
 */
package com.eltetor.story.cube.address.entity.response;

import com.eltetor.story.base.network.CubeBaseResponse;
import com.eltetor.story.cube.address.entity.model.AddressInfo;

import java.util.ArrayList;
import java.util.List;

public class AddressQueryResponse extends CubeBaseResponse {
    /** 列表 */
    public List<AddressInfo> data = new ArrayList<AddressInfo>();
}
