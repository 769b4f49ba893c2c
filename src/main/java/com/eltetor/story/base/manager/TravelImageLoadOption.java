/*
 * Holds shared Universal Image Loader display presets and one loading listener. The presets differ
 * in their loading, empty-URI and failure placeholders, where 0 means no image. They also differ
 * in whether memory and disk caching is on, and in whether bitmaps fade in over 1000 ms or are
 * drawn as circles. defaultImageLoadingListener adjusts an ImageView's scale type at each loading
 * stage.
 */
package com.eltetor.story.base.manager;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.eltetor.story.R;
import com.eltetor.story.base.entity.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Each preset is a public static field built once when the class loads, so all users share the
 * same option objects; only optionForHeadWithNoCache leaves memory and disk caching off.
 */
public class TravelImageLoadOption {

	//默认配置:未设置时显示default_img_holder
	public static DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_img_holder)
			.showImageOnFail(R.drawable.default_img_holder).showImageOnLoading(R.drawable.default_img_holder).cacheInMemory(true)
			.cacheOnDisc(true)
			.build();

	//显示渐变配置:未设置时显示default_img_holder
	public static DisplayImageOptions displayeroptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_img_holder)
			.showImageOnFail(R.drawable.default_img_holder).showImageOnLoading(R.drawable.default_img_holder).cacheInMemory(true)
			.displayer(new FadeInBitmapDisplayer(1000)).cacheOnDisc(true).build();

	//列表配置:出错时显示 loadfailed_img_holder
	public static DisplayImageOptions listOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(0)
			.showImageOnFail(R.drawable.loadfailed_img_holder).showImageOnLoading(0).cacheInMemory(true).cacheOnDisc(true).build();

	//一般配置:不显示占位图
	public static DisplayImageOptions noImageOnLoadingoptions = new DisplayImageOptions.Builder().showImageForEmptyUri(0).showImageOnFail(0)
			.showImageOnLoading(0).cacheInMemory(true).cacheOnDisc(true).build();

	//主页头像配置:默认不显示
	public static DisplayImageOptions optionForHeadWithNoCache = new DisplayImageOptions.Builder().showImageForEmptyUri(0)
			.showImageOnFail(0).showImageOnLoading(0).displayer(new CircleBitmapDisplayer())
			.build();

	//头像配置:默认不显示
	public static DisplayImageOptions headRoundOption = new DisplayImageOptions.Builder().showImageForEmptyUri(0)
			.showImageOnFail(0).displayer(new CircleBitmapDisplayer()).cacheInMemory(true).cacheOnDisc(true).build();

	/**
	 * Placeholder and failure images are stretched with FIT_XY to fill the view, while a loaded
	 * image is center-cropped to keep its aspect ratio.
	 */
	public static ImageLoadingListener defaultImageLoadingListener = new ImageLoadingListener() {
		
		@Override
		public void onLoadingStarted(String imageUri, View view) {
				// The instanceof check skips views that are not ImageViews, since only those have
				// a scale type.
				if(view instanceof ImageView){
					((ImageView)view).setScaleType(ImageView.ScaleType.FIT_XY);
				}
		}
		
		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			if(view instanceof ImageView){
				((ImageView)view).setScaleType(ImageView.ScaleType.FIT_XY);
			}
		}
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if(view instanceof ImageView){
				// With an empty URI no real image was loaded, so the view keeps FIT_XY like the
				// placeholders.
				if(TextUtils.isEmpty(imageUri)){
					((ImageView)view).setScaleType(ImageView.ScaleType.FIT_XY);
				}else{
					((ImageView)view).setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
			}
		}
		
		// Cancellation leaves the scale type that was set when loading started.
		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			
		}
	};
	
}
