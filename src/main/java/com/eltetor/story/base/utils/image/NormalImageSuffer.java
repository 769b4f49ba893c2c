/*
 * Maps each size code to a "_WxH" tag for screens 1080 pixels wide or narrower, followed by the
 * "_80" quality tag.
 */
package com.eltetor.story.base.utils.image;

import com.eltetor.story.base.utils.DeviceUtil;

/**
 * 普通的suffer处理
 *
 */
public class NormalImageSuffer implements IImageSuffer {
	private static String QUA = "_80";

	@Override
	public String getSuffer(int imageSuffer) {
		String suffer = null;
		QUA = "_80";
		switch (imageSuffer) {
			case BRANDLIST:
				suffer = "_604x290";
				break;
			case GOODSLIST:
				suffer = "_304x384";
				break;
			case GOODSDETAIL:
				suffer = "_473x598";
				break;
			case DETAIL_LARGE:
				// The width follows the current screen and the height is fixed at 6000.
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
				suffer = "_262x166";
				break;
			case HD:
				// Returns before the quality tag is added, so HD gets no "_80".
				return "";
			case BRANDSTORY:
				suffer = "_720x290";
				break;
		}
		suffer += QUA;
		return suffer;
	}
}
