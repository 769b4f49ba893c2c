/*
 * Holds one located place as Serializable strings, each starting as "". The setters for city,
 * province, latitude and longitude skip the assignment when StringUtil.emptyOrNull reports true,
 * so a blank reading keeps the previous value. setAddress and setDistrict assign whatever they are
 * given. setLocation copies a BDLocation in, and reSetAddress clears everything.
 */
package com.eltetor.story.base.entity;

import com.baidu.location.BDLocation;
import com.eltetor.story.base.utils.StringUtil;

import java.io.Serializable;

/**
 * 定位信息实体
 * 
 */
public class LocationCityModel implements Serializable {

	private String latitude = "";
	private String longitude = "";
	private String provice = "";
	private String city = "";
	private String district = "";
	private String address = "";
	
	public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String _city) {
		if (!StringUtil.emptyOrNull(_city)) {
			this.city = _city;
		}
	}

	public String getProvice() {
		return provice;
	}

	public void setProvice(String _provice) {
		if (!StringUtil.emptyOrNull(_provice)) {
			this.provice = _provice;
		}
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String _longitude) {
		if (!StringUtil.emptyOrNull(_longitude)) {
			this.longitude = _longitude;
		}
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String _latitude) {
		if (!StringUtil.emptyOrNull(_latitude)) {
			this.latitude = _latitude;
		}
	}

	/**
	 * Latitude and longitude come from String.valueOf on the BDLocation doubles, for example 30.25
	 * becomes "30.25". That text is never empty, so coordinates always overwrite. Province and
	 * city can keep their old values, and district is not touched at all.
	 */
	public void setLocation(BDLocation location) {
		setProvice(location.getProvince());
		setCity(location.getCity());
		setAddress(location.getAddrStr());
		setLatitude(String.valueOf(location.getLatitude()));
		setLongitude(String.valueOf(location.getLongitude()));
	}

	/**
	 * Writes the fields directly, because the guarded setters would refuse the empty string.
	 */
	public void reSetAddress() {
		this.latitude = "";
		this.longitude = "";
		this.provice = "";
		this.city = "";
		this.district = "";
		this.address = "";
	}

}
