/*
 * Store list of one city; after the base setup the constructor sets data to an empty list, so it
 * stays non-null until parsing replaces it.
 */
package com.eltetor.story.cube.scan.entity.response;

import com.eltetor.story.base.network.CubeBaseResponse;
import com.eltetor.story.cube.scan.entity.model.StoreItemInfo;

import java.util.ArrayList;
import java.util.List;

public class StoreInfoListResponse extends CubeBaseResponse {

	public List<StoreItemInfo> data;


	public StoreInfoListResponse() {
		super();
		data = new ArrayList<StoreItemInfo>();
	}
}
