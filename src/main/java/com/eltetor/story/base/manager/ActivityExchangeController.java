package com.eltetor.story.base.manager;

import android.content.Context;
import android.content.Intent;

import com.eltetor.story.base.entity.CacheBean;
import com.eltetor.story.base.entity.PageExchangeModel;

/**
 * 页面转化管理
 */
public class ActivityExchangeController {

	/**
	 * 
	 * @param context context
	 * @param classname activity name
	 * @param cacheBean cache the activity ui
	 */
	public static void goActivity(Context context, Class classname,
			CacheBean cacheBean) {
		// The CacheBean travels inside a PageExchangeModel under the extra key
		// "BaseExchangeModel", so the receiver must read that same key.
		Intent it = new Intent(context, classname);
		PageExchangeModel model = new PageExchangeModel();
		model.setViewData(cacheBean);
		it.putExtra("BaseExchangeModel", model);
		context.startActivity(it);
	}

	/**
	 * Simple activity jump
	 * @param context context
	 * @param it intent
	 */
	public static void goActivity(Context context, Intent it) {
		// A null intent is ignored instead of being passed to startActivity.
		if (it != null) {
			context.startActivity(it);
		}
	}

}
