/*
 * Supplies Glide's startup options: the disk cache goes to GlideLoader's static path and size, and
 * Glide's view tags use a dedicated id. The nested factory creates the cache directory when Glide
 * first asks for it.
 */
package com.synerel.sdk.base.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.synerel.sdk.base.R;

import java.io.File;

public class SDKGlideModule implements GlideModule {

    public void applyOptions(Context context, GlideBuilder builder) {
        // The statics are read at this moment, so later resets in GlideLoader do not move a cache
        // that is already built.
        builder.setDiskCache(new SDKCacheDiskCacheFactory(GlideLoader.mGlideCachePath, GlideLoader.mGlideCacheMaxSize));
        // With a tag id set, Glide stores its request under R.id.glide_tag_id, which leaves the
        // view's plain setTag free for app use.
        ViewTarget.setTagId(R.id.glide_tag_id);
    }

    public void registerComponents(Context context, Glide glide) {
        //To register alternative components.
    }
    
    //Custom DiskLruCacheFactory to replace origin cachefile path
    public final static class SDKCacheDiskCacheFactory extends DiskLruCacheFactory {

        public SDKCacheDiskCacheFactory(final String diskCachePath, int diskCacheSize) {
            super(new DiskLruCacheFactory.CacheDirectoryGetter() {
                @Override
                public File getCacheDirectory() {
                    // mkdirs runs only when the directory is missing, and its result is ignored.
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
