/*
 * Parsed goods record: one Goods header, a property description string, and a list of detail
 * entries that starts empty. Goods and GoodsDetailModel are inner, non-static classes, so each of
 * their instances belongs to an enclosing GoodsDetailInfo. Price and the two flag-like fields are
 * ints; all other fields are strings.
 */
package com.eltetor.story.cube.scan.entity.model;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailInfo {
	public Goods goods;
	public String goodsproperty;// 商品属性id描述
	public List<GoodsDetailModel> goodsdetail = new ArrayList<GoodsDetailModel>();

	public class Goods {
		public String goods_desc_image_url;
		public String goods_title;
		public String goods_icon;
		public String date_state;
		public String id_goods;

	}

	public class GoodsDetailModel {
		public String description;// 描述
		public String goods_url;
		public int price;// 费用
		public String properties;// 商品属性id
		public String id_goods_detail;
		public String id_goods;
		public String date_state;
		public int ismust;
		public int goods_type;
	}

}
