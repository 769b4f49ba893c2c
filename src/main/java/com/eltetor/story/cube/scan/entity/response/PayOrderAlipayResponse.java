/*
 * Pay reply parsed by requestPayOrderAlipay; its payload is one string.
 */
package com.eltetor.story.cube.scan.entity.response;

import com.eltetor.story.base.network.CubeBaseResponse;

public class PayOrderAlipayResponse extends CubeBaseResponse {

	public String data;
}
