/*
 * Payload of the goods size reply, holding goods details and addresses; the constructor makes both
 * lists empty, so neither is null until something replaces it.
 */
package com.eltetor.story.cube.scan.entity.model;

import com.eltetor.story.cube.address.entity.model.AddressInfo;

import java.util.ArrayList;
import java.util.List;

public class GoodsSizeItem {
	public List<GoodsDetailInfo> goodsdetails;
	public List<AddressInfo> addresses;

	public GoodsSizeItem() {
		goodsdetails = new ArrayList<GoodsDetailInfo>();
		addresses = new ArrayList<AddressInfo>();
	}
}
