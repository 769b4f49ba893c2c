/*
 * Reply for both the print and the scan goods queries, carrying one GoodsSizeItem payload.
 */
package com.eltetor.story.cube.scan.entity.response;

import com.eltetor.story.base.network.CubeBaseResponse;
import com.eltetor.story.cube.scan.entity.model.GoodsSizeItem;

public class GoodsSizeResponse extends CubeBaseResponse {

	public GoodsSizeItem data;

}
