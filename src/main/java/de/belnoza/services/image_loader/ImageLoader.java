package de.belnoza.services.image_loader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Every method of ImageLoaderImpl sets up its loader first, so callers need no separate
 * initialisation step.
 */
public interface ImageLoader {

    void cancelDisplayTask(ImageView imageView);
    void displayImage(String imageUri, ImageView imageView, ImageLoaderOptions options);
    void displayImage(String imageUri, ImageView imageView, ImageLoaderOptions options, ImageLoadingListener l);
    void displayImage(String imageUri, ImageView imageView, ImageLoadingListener l);
    void displayImage(String imageUri, ImageView imageView);
    DiskCache getDiskCache();

    /**
     * Loads the image at imageUri into the loader's caches with the default options, blocking
     * until it is loaded; throws when it could not be loaded.
     */
    void loadImageToCacheSync(String imageUri);

}
