/*
 * Order-creation request carrying an address id or a store id plus the chosen goods detail ids;
 * the id list starts empty, and requestGenOrder fills wanqiangKey.
 */
package com.eltetor.story.cube.scan.entity.request;

import com.eltetor.story.base.network.CubeBaseRequest;

import java.util.ArrayList;
import java.util.List;

public class GenOrderRequest extends CubeBaseRequest {

	public String id_address;//地址ID，打印没有id_store
	public String id_store;//店铺ID，扫码没有id_address
	public List<String> id_goods_detail = new ArrayList<String>();
	public String wanqiangKey;//本请求序列化后的JSON
}
