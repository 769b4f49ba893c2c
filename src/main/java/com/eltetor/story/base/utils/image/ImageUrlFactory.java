/*
 * Rewrites an image URL so that its host becomes PIC_URL and a size-and-quality tag sits before
 * the extension, with "@" and the earlier URL appended. The tag comes from NormalImageSuffer on
 * screens up to 1080 pixels wide and from SuperHighImageSuffer on wider ones. Each of the two is
 * created on first use and kept in a static field. The class also measures extensions, tests URLs
 * and buckets screen width into an image height.
 */
package com.eltetor.story.base.utils.image;

import android.text.TextUtils;

import com.eltetor.story.base.utils.DeviceUtil;
import com.eltetor.story.base.utils.Utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

/**
 * url处理工厂类
 *
 */
public class ImageUrlFactory {

	// 图片高度，按屏幕宽度分档
	public static final int LowImageHeight = 320;
	public static final int MiddleImageHeight = 480;
	public static final int HighImageHeight = 639;

	// 普通Suffer的实现类
	private static NormalImageSuffer normalImageSuffer;
	private static SuperHighImageSuffer superHighImageSuffer;

	private static IImageSuffer imageSuffer;

	public static String PIC_URL = "a.appsimg.com";
	private static final Pattern PATTERN = Pattern.compile("(http://|https://){1}[\\w\\.\\-/:]+");

	public static String getSizedImageUrl(String url, int image_suffer) {
		try {
			url = Utils.getImageUrl(url);
			if (isURL(url)) {
				String host = getHost(url);
				String picUrl = url.replace(host, PIC_URL);
				String suffer = getSuffix(picUrl);
				// 处理后的地址，后面接 "@" 和原地址
				url = picUrl.substring(0, picUrl.lastIndexOf(suffer)) + getSuffix(image_suffer, suffer) + "@" + url;
			}

		} catch (Exception e) {
		}
		return url;
	}

	private static String getSuffix(int type, String suffer) {
		// Resets the shared field and picks the implementation again on every call, so the screen
		// width is read each time.
		imageSuffer = null;
		if (DeviceUtil.getScreenWidth() <= 1080) {
			if (normalImageSuffer == null) {
				normalImageSuffer = new NormalImageSuffer();
			}
			imageSuffer = normalImageSuffer;
		} else {
			if (superHighImageSuffer == null) {
				superHighImageSuffer = new SuperHighImageSuffer();
			}
			imageSuffer = superHighImageSuffer;
		}
		return imageSuffer.getSuffer(type) + suffer;
	}
	
	
	private static String getStorySuffix(String suffer) {
		String QUA = "_90";
		int imageWidht = DeviceUtil.getScreenWidth();
		int height = imageWidht * 1088 / 2047;
		return "_"+ imageWidht + "x" + height + QUA + suffer;
	}

	public static String getSuffix(String url) {
		String suffix;
		try {
			int beginIndex = url.lastIndexOf(".");
			suffix = url.substring(beginIndex).trim();
			int length = suffix.length();
			if (length <= 0 || length >= 5) {
				suffix = "";
			}
		} catch (Exception e) {
			suffix = "";
		}

		return suffix;
	}

	/**
	 * find() accepts a scheme-prefixed run anywhere in the string; the whole string need not
	 * match.
	 */
	public static boolean isURL(String str) {
		return !TextUtils.isEmpty(str) && PATTERN.matcher(str).find();
	}

	public static String getHost(String str) throws MalformedURLException {
		return new URL(str).getHost();
	}

	/**
	 * 计算Image的高
	 * @return int
	 */
	public static int getImageHeight() {
		// Screen width 320 or less gives 320; 321 to 638 gives 480; 639 or more gives 639. For
		// example, 540 gives 480.
		return DeviceUtil.getScreenWidth() > LowImageHeight ? (DeviceUtil.getScreenWidth() >= HighImageHeight ? HighImageHeight : MiddleImageHeight) : LowImageHeight;
	}

}
