/*
 * Serializable store record of location, contact and state fields; every field is a String, so
 * codes and times are kept as text.
 */
package com.eltetor.story.cube.scan.entity.model;

import java.io.Serializable;

public class StoreItemInfo implements Serializable{
	public String businessseq;
	public String city;
	public String city_code;
	public String phone;
	public String img_url;
	public String date_state;
	public String street;
	public String id_store;
	public String character;
	public String name;
	public String province;
	public String district;
	public String create_time;

}
