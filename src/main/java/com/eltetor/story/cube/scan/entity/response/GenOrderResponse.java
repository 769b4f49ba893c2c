/*
 * Order-creation reply whose payload is a single string, parsed by requestGenOrder.
 */
package com.eltetor.story.cube.scan.entity.response;

import com.eltetor.story.base.network.CubeBaseResponse;

public class GenOrderResponse extends CubeBaseResponse {

	public String data;//订单id

}
