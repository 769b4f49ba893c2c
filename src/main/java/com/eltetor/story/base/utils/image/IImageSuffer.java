/*
 * Declares integer codes for the image sizes an image URL can request, and one method that turns a
 * code into the tag placed before the file extension.
 */
package com.eltetor.story.base.utils.image;

/**
 * custom image suffer
 * 
 */
public interface IImageSuffer {

	public static final int BRANDLIST = 0;
	public static final int GOODSLIST = 1;
	public static final int GOODSDETAIL = 2;
	public static final int BIG = 3;
	public static final int CHART = 4;
	public static final int LOGO = 5;
	public static final int DETAIL_LARGE = 6;
	public static final int MZLIST = 7;
	public static final int HD = 8;
	public static final int BRANDSTORY = 9;
	
	
	/**
	 * In both shown implementations, HD maps to an empty string.
	 */
	public String getSuffer(int imageSuffer);
	
}
