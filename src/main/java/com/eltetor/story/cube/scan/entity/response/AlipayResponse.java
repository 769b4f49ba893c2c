/*
 * Serializable reply whose only payload is one string; it extends BaseResponse, not
 * CubeBaseResponse.
 */
package com.eltetor.story.cube.scan.entity.response;

import com.eltetor.story.base.network.BaseResponse;

import java.io.Serializable;

public class AlipayResponse extends BaseResponse implements Serializable{
   public String data;

}
