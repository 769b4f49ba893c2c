/*
 * Serializable city entry with a name and a code, as parsed from the city list reply.
 */
package com.eltetor.story.cube.scan.entity.model;

import java.io.Serializable;

public class CityStoreItem implements Serializable{
	public String city_name;
	public String city_code;

}
