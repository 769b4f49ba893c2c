/*
 * Sets only the top padding of a view, with one value for position 0 (16 by default) and another
 * for every other position (10 by default); left, right and bottom padding are reset to 0.
 */
package com.eltetor.story.base.utils;

import android.view.View;

public class UIUtils {

	private static final UIUtils INSTANCE = new UIUtils();

	private UIUtils() {

	}

	public static UIUtils getInstance() {
		return INSTANCE;
	}
	
	public void setTopPadding(int position, View topPage){
		if(position == 0){
			topPage.setPadding(0, DeviceUtil.dip2px(16), 0, 0);
		}else{
			topPage.setPadding(0, DeviceUtil.dip2px(10), 0, 0);
		}
	}
	
	public void setTopPadding(int position, View topPage, float firstPadding, float otherPadding){
		if(position == 0){
			topPage.setPadding(0, DeviceUtil.dip2px(firstPadding), 0, 0);
		}else{
			topPage.setPadding(0, DeviceUtil.dip2px(otherPadding), 0, 0);
		}
	}
}
