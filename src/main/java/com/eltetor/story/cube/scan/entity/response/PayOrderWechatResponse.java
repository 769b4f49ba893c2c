/*
 * Pay reply whose payload is a WechatPayModel; both WeChat pay requests in ScanManager parse into
 * it.
 */
package com.eltetor.story.cube.scan.entity.response;

import com.eltetor.story.base.network.CubeBaseResponse;
import com.eltetor.story.cube.scan.entity.model.WechatPayModel;

public class PayOrderWechatResponse extends CubeBaseResponse {

	public WechatPayModel data;

}
