/*
 * Maps each size code to a larger "_WxH" tag for screens wider than 1080 pixels, followed by
 * "_80". BIG, CHART and LOGO keep the normal sizes.
 */
package com.eltetor.story.base.utils.image;

import com.eltetor.story.base.utils.DeviceUtil;

/**
 * 对于像素比较大的手机
 *
 */
public class SuperHighImageSuffer implements IImageSuffer {
	private static String QUA = "_80";

	@Override
	public String getSuffer(int imageSuffer) {
		String suffer = null;
		QUA = "_80";
		switch (imageSuffer) {
			case BRANDLIST:
				suffer = "_906x435";
				break;
			case GOODSLIST:
				suffer = "_456x576";
				break;
			case GOODSDETAIL:
				suffer = "_710x897";
				break;
			case DETAIL_LARGE:
				suffer = "_" + DeviceUtil.getScreenWidth() + "x6000";
				break;
			case BIG:
				suffer = "_191x300";
				break;
			case CHART:
				suffer = "_84x115";
				break;
			case LOGO:
				suffer = "_90x72";
				break;
			case MZLIST:
				suffer = "_393x249";
				break;
			case HD:
				// Returns early, so HD carries no quality tag.
				return "";
			case BRANDSTORY:
				suffer = "_1080x435";
				break;
		}
		suffer += QUA;
		return suffer;
	}
}
