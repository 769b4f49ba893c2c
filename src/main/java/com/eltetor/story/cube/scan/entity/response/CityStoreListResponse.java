/*
 * City list reply; the constructor runs the base setup, then sets data to an empty list, so
 * callers see an empty list instead of null unless parsing replaces it.
 */
package com.eltetor.story.cube.scan.entity.response;

import com.eltetor.story.base.network.CubeBaseResponse;
import com.eltetor.story.cube.scan.entity.model.CityStoreItem;

import java.util.ArrayList;
import java.util.List;

public class CityStoreListResponse extends CubeBaseResponse {

	public List<CityStoreItem> data;


	public CityStoreListResponse() {
		super();
		data = new ArrayList<CityStoreItem>();
	}
}
