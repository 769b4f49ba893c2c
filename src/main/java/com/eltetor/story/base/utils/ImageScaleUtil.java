/*
 * Sets an ImageView's layout height from its width and a width-to-height ratio, or from a fixed
 * height. Shared preset ScaleOption instances cover the app's image slots. Callers pick a preset
 * or the default one and pass it to showScaledImageView on the singleton.
 */
package com.eltetor.story.base.utils;

import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 缩放图片到指定大小的功能类, 所有的图片展示前先调用这个类设置
 */
public class ImageScaleUtil {

	private static ImageScaleUtil sInstance = new ImageScaleUtil();

	/**
	 * 双列的图片宽高比例 (width：height) <br>
	 * 默认使用，谁要是忘了调用，就用这个
	 */
	public static ScaleOption defaultScaleOption = new ScaleOption(1.66f);
	/**
	 * 首页广告位<br>
	 * 
	 */
	public static ScaleOption homepageTopAdImageScaleOption = new ScaleOption(
			2.38f);
	/**
	 * 拍品编辑详情单列图片<br>
	 * 
	 */
	public static ScaleOption jpbkScaleOption = new ScaleOption(1.69f);
	/**
	 * 首页高亮商品<br>
	 * 
	 */
	public static ScaleOption jpbkHigtLightImgScaleOption = new ScaleOption(4.75f);
	/**
	 * 入门到到底<br>
	 * 
	 */
	public static ScaleOption rmmddScaleOption = new ScaleOption(3.07f);
	/**
	 * 想买什么推荐位<br>
	 */
	public static ScaleOption rmspScaleOption = new ScaleOption(0.87f);
	
	/**
	 * 宝贝下架商品<br>
	 */
	public static ScaleOption productListScaleOption = new ScaleOption(1.6f);
	
	/**
	 * 首页轮播图
	 */
	public static ScaleOption homeImagePagerOption = new ScaleOption(0.7f);
	/**
	 * 首卡轮播图
	 */
	public static ScaleOption homeCardImagePagerOption = new ScaleOption(0.655f);
	
	/**更多推荐列表
	 * 
	 */
	public static ScaleOption moreRecommendListScaleOption = new ScaleOption(1.8f);

	public static ImageScaleUtil getsInstance() {
		if (sInstance == null) {
			sInstance = new ImageScaleUtil();
		}
		return sInstance;
	}

	private ImageScaleUtil() {
	}

	/**
	 * 展示缩放后的的ImageView，展示前必先调用此方法
	 * 
	 * @param imageView
	 * @param scaleOption
	 */
	public void showScaledImageView(final ImageView imageView,
			final ScaleOption scaleOption) {
		// The ratio is applied in a posted task because getWidth() is zero until the view has been
		// laid out. Example: a width of 720 with scale 1.66 gives 433.7, which is truncated to 433
		// pixels.
		if (scaleOption.outputHeight == 0) {
			imageView.post(new Runnable() {

				@Override
				public void run() {
					int width = imageView.getWidth();
					int height = (int) (width / scaleOption.scale);
					ViewGroup.LayoutParams layoutParams = imageView
							.getLayoutParams();
					layoutParams.height = height;
					imageView.setLayoutParams(layoutParams);
				}
			});
		} else {
			// A nonzero outputHeight is used as it is, and the width is never read.
			ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
			layoutParams.height = scaleOption.outputHeight;
			imageView.setLayoutParams(layoutParams);
		}
	}

	/**
	 * 使用默认缩放选项展示ImageView
	 */
	public void showScaledImageView(ImageView imageView) {
		showScaledImageView(imageView, defaultScaleOption);
	}

	public static class ScaleOption {
		/**
		 * 宽 / 高 的比例，如宽是200，高是100，则scale为2
		 */
		public float scale = 2.4f;

		/**
		 * 直接设置输出的高度，会覆盖scale，优先判断高度是否为0
		 */
		public int outputHeight = 0;

		/**
		 * outputHeight stays 0 here, so a new option scales by ratio until a height is set.
		 */
		public ScaleOption(float scaleFactor) {
			this.scale = scaleFactor;
		}
	}
}
