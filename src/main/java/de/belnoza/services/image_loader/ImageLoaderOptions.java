/*
 * Names four display presets and maps each one to a prebuilt Universal Image Loader
 * DisplayImageOptions through getOptions. ImageLoaderImpl uses DEFAULT's options as the loader's
 * configured default. All four presets show the same placeholder on failure, skip the memory
 * cache, cache on disk, clear the view before loading and decode to RGB_565.
 */
package de.belnoza.services.image_loader;

import android.graphics.Bitmap;

import de.belnoza.belnoza.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public enum ImageLoaderOptions {

    DEFAULT,
    MARKTJAGD,
    FADE_IN,
    OFFER_SPLASH;

    /**
     * RGB_565 takes two bytes per pixel instead of the four used by ARGB_8888, at the cost of
     * alpha and colour depth.
     */
    private static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.image_not_found_placeholder)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Built with the same settings as defaultOptions, so MARKTJAGD and DEFAULT display images
     * alike.
     */
    private static DisplayImageOptions marktjagdOptions = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.image_not_found_placeholder)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Adds a 250 ms fade-in when the bitmap is shown.
     */
    private static DisplayImageOptions fadeInOptions = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.image_not_found_placeholder)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new FadeInBitmapDisplayer(250))
            .build();

    /**
     * Differs from fadeInOptions only in scaling: ImageScaleType.EXACTLY instead of ImageScaleType.EXACTLY_STRETCHED.
     */
    private static DisplayImageOptions offerSplashOptions = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.image_not_found_placeholder)
            .imageScaleType(ImageScaleType.EXACTLY)
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new FadeInBitmapDisplayer(250))
            .build();

    /**
     * Compares by identity, which is exact for enum constants. DEFAULT, and any constant without
     * its own branch, falls to the last case and gets defaultOptions.
     */
    public DisplayImageOptions getOptions() {
        if (this == MARKTJAGD) {
            return marktjagdOptions;
        } else if (this == FADE_IN) {
            return fadeInOptions;
        } else if (this == OFFER_SPLASH) {
            return offerSplashOptions;
        } else {
            return defaultOptions;
        }
    }

}
