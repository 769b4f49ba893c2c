/*
 * Payment request naming the order id and the payment way, both as strings.
 */
package com.eltetor.story.cube.scan.entity.request;

import com.eltetor.story.base.network.CubeBaseRequest;

public class PayOrderRequest extends CubeBaseRequest {

	public String id_order;
	public String payment_way;
}
