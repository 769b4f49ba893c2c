/*
 * Serializable WeChat payment parameters from the pay reply; timestamp is the only field that is
 * not a String, and it is held as a long.
 */
package com.eltetor.story.cube.scan.entity.model;

import java.io.Serializable;

public class WechatPayModel implements Serializable{

	public String appid;
	public String noncestr;
	public String paysign;
	public String prepayid;
	public String sign;
	public String partnerid;
	public long timestamp;

}
