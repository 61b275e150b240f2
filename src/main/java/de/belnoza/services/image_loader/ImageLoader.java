package de.belnoza.services.image_loader;

import android.widget.ImageView;

import unnamed.aqv;
import unnamed.asp;

/**
 * Every method of ImageLoaderImpl sets up its loader first, so callers need no separate
 * initialisation step.
 */
public interface ImageLoader {

    void cancelDisplayTask(ImageView imageView);
    void displayImage(String imageUri, ImageView imageView, ImageLoaderOptions options);
    void displayImage(String imageUri, ImageView imageView, ImageLoaderOptions options, asp l);
    void displayImage(String imageUri, ImageView imageView, asp l);
    void displayImage(String imageUri, ImageView imageView);
    aqv getDiskCache();

}
