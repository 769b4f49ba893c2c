/*
 * Holds temporary user data for the whole process in one lazily created instance: the login token
 * model, a first-run flag, the user name, a city list and the cached location city, all as public
 * mutable fields.
 */
package com.eltetor.story.cube.base.model;

import com.eltetor.story.base.entity.LocationCityModel;
import com.eltetor.story.cube.scan.entity.model.CityStoreItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc 缓存的临时用户数据
 */
public class UserTokenCacheBean {
	
	private static UserTokenCacheBean tokenCacheBean = null;
	public UserTokenModel userTokenModel = null;
	public boolean isAppFirstRun = true;//是否程序第一次启动
	public String userName; //用户名
    public List<CityStoreItem> cityList = new ArrayList<CityStoreItem>();
	public LocationCityModel locationCityModel = new LocationCityModel();//缓存的定位城市
	
	private UserTokenCacheBean() {}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static UserTokenCacheBean getInstance() {
		if(tokenCacheBean == null) {
			tokenCacheBean = new UserTokenCacheBean();
		}
		return tokenCacheBean;
	}
}
