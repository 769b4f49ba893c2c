/*
 * Lazily creates one shared instance on the first getInstance call, and that instance opens a
 * database helper built from the application context that TravelBaseApplication returns.
 */
package com.eltetor.story.base.manager;

import android.content.Context;

import com.eltetor.story.base.application.TravelBaseApplication;

import java.util.List;

public class CacheManager 
{
	private static CacheManager sInstance = null;
	private List<String> voide_list;
	private String result;
	private DataBaseOpenHelper myOpenHelper;

	private CacheManager(Context context) 
	{
		myOpenHelper = new DataBaseOpenHelper(context);
	}

	public static CacheManager getInstance()
	{
		if (sInstance == null)
		{
			sInstance = new CacheManager(TravelBaseApplication.getAppContext());
		}
		return sInstance;
	}
}
