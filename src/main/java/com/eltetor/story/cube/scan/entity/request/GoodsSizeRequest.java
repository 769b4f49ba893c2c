/*
 * Goods size query with one portrait id, which defaults to an empty string.
 */
package com.eltetor.story.cube.scan.entity.request;

import com.eltetor.story.base.network.CubeBaseRequest;

public class GoodsSizeRequest extends CubeBaseRequest {

	public String id_portrait="";//头像id
}
