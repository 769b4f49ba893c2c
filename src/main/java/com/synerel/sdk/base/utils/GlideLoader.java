/*
 * Wraps a Glide RequestManager bound to an Application, Activity or Fragment and offers fixed
 * request recipes: center-cropped loads into an ImageView, bitmap loads into a target, and
 * download-only file loads. SDKGlideModule.applyOptions reads the static cache path and size when
 * Glide builds its disk cache. So resetCachePathConfig and resetCacheSizeConfig take effect only
 * if they are called before that happens.
 */
package com.synerel.sdk.base.utils;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.request.target.SimpleTarget;
import com.synerel.sdk.base.BaseApplication;

import java.io.File;

/**
 * 图片加载器封装
 */
public class GlideLoader {

    /**
     * This is the default disk cache size handed to the cache factory when resetCacheSizeConfig is
     * not called.
     */
    public static final int DEFAULT_CACHE_MAX_SIZE = 308224000;
    private RequestManager glideRequest;

    /**
     * The path is built at class load from external storage, a dot-prefixed folder and the app
     * package name, so BaseApplication's context must exist before this class is first used.
     */
    public static String mGlideCachePath = Environment.getExternalStorageDirectory() + File.separator
            + ".vipshop" + File.separator + BaseApplication.getAppContext().getPackageName() + File.separator;
    public static int mGlideCacheMaxSize = DEFAULT_CACHE_MAX_SIZE;

    public static void resetCachePathConfig(String cachePath) {
        mGlideCachePath = cachePath;
    }

    public static void resetCacheSizeConfig(int maxCacheSize) {
        mGlideCacheMaxSize = maxCacheSize;
    }

    public GlideLoader(Application app) {
        // With an Application, the requests are tied to the app's lifetime rather than to a
        // screen.
        glideRequest = Glide.with(app);
    }
    
    /**
     * The Activity and Fragment forms let Glide pause and clear requests along with that
     * component's lifecycle.
     */
    public GlideLoader(Activity activity) {
        glideRequest = Glide.with(activity);
    }

    public GlideLoader(Fragment fragment) {
        glideRequest = Glide.with(fragment);
    }
    
    public void loadIntoImageViewAsyn(String imgUrl, int defaultImgResID, boolean isNeedCrossFade, ImageView imageView) {
        //高度为wrap_content时，这里设置高度为match_parent
        if (imageView.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // This writes straight into the view's existing LayoutParams, so the change persists;
            // a view without LayoutParams throws here.
            imageView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (isNeedCrossFade) {
            // defaultImgResID serves as both the placeholder and the error image; the two branches
            // differ only by crossFade.
            glideRequest.load(imgUrl).centerCrop().crossFade().placeholder(defaultImgResID).error(defaultImgResID)
                      .into(imageView);
        } else {
            glideRequest.load(imgUrl).centerCrop().placeholder(defaultImgResID).error(defaultImgResID)
                      .into(imageView);
        }
    }

    public void loadAsBitmapAsyn(String imgUrl, int defaultImgResID, SimpleTarget<Bitmap> bitmapSimpleTarget) {
        // Unlike the ImageView load, there is no error image and no centerCrop here.
        glideRequest.load(imgUrl).asBitmap().placeholder(defaultImgResID)
                .into(bitmapSimpleTarget);
    }
    
    public void loadAsFileAsyn(String imgUrl, SimpleTarget<File> fileSimpleTarget) {
        // downloadOnly hands the target the file from Glide's disk cache rather than a decoded
        // image.
        glideRequest.load(imgUrl).downloadOnly(fileSimpleTarget);
    }
    
    public RequestManager getGlideRequestManager() {
        return glideRequest;
    }
    
    /**
     * This does nothing; the cache path comes only from resetCachePathConfig.
     */
    public void setCachePath(String diskCachepPath) {
        //空实现
    }
    
    //Custom DiskLruCacheFactory to replace origin cachefile path
    public final static class SDKDiskCacheFactory extends DiskLruCacheFactory {

        public SDKDiskCacheFactory(final String diskCachePath, int diskCacheSize) {
            super(new DiskLruCacheFactory.CacheDirectoryGetter() {
                @Override
                public File getCacheDirectory() {
                    // The directory is created only when Glide asks for it; the mkdirs result is
                    // not checked, and the File is returned either way.
                    File cacheDirectory = new File(diskCachePath);
                    if (!cacheDirectory.exists()) {
                        cacheDirectory.mkdirs();
                    }
                    return cacheDirectory;
                }
            }, diskCacheSize);
        }
        
    }
    
}
