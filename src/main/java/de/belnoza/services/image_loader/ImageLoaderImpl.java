package de.belnoza.services.image_loader;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import unnamed.aqv;
import unnamed.ari;
import unnamed.arl;
import unnamed.arm;
import unnamed.arn;
import unnamed.asp;
import unnamed.bwb;
import unnamed.cgk;

/**
 * Wraps an arm loader that is created and configured on first use, and again whenever loader.b()
 * returns false.
 */
public class ImageLoaderImpl implements ImageLoader {

    private final Context ctx;
    private final bwb httpClient;
    private arm loader = null;


    ImageLoaderImpl(Context context, bwb httpClient) {
        this.ctx = context;
        this.httpClient = httpClient;
    }

    @Override
    public void cancelDisplayTask(ImageView imageView) {
        initIfRequired();
        loader.a(imageView);
    }

    @Override
    public void displayImage(String imageUri, ImageView imageView, ImageLoaderOptions options) {
        initIfRequired();
        cgk.a(String.format("loading image %s", imageUri));
        // options must not be null, because getOptions() is called on it.
        loader.a(imageUri, imageView, options.getOptions());
    }

    @Override
    public void displayImage(String imageUri, ImageView imageView, ImageLoaderOptions options, asp l) {
        initIfRequired();
        cgk.a(String.format("loading image %s", imageUri));
        loader.a(imageUri, imageView, options.getOptions(), l);
    }

    @Override
    public void displayImage(String imageUri, ImageView imageView, asp l) {
        initIfRequired();
        cgk.a(String.format("loading image %s", imageUri));
        loader.a(imageUri, imageView, l);
    }

    @Override
    public void displayImage(String imageUri, ImageView imageView) {
        initIfRequired();
        cgk.a(String.format("loading image %s", imageUri));
        loader.a(imageUri, imageView);
    }

    @Override
    public aqv getDiskCache() {
        initIfRequired();
        return loader.c();
    }

    /**
     * Every public method calls this first, so loader is never null when they use it.
     * Re-initialising replaces loader with arm.a() and applies a freshly built configuration.
     */
    private void initIfRequired() {
        if (loader != null && loader.b()) {
            return;
        } else {
            loader = arm.a();
        }

        arl defaultOptions = ImageLoaderOptions.DEFAULT.getOptions();
        arn.a config = new arn.a(ctx);
        config.a(defaultOptions);
        config.a(new OkHttpImageDownloader(ctx, httpClient));

        // on Samsung devices running Android 5 only ONE processing thread is used
        cgk.c("MANUFACTURER " + Build.MANUFACTURER + ", " + Build.VERSION.RELEASE);
        // The manufacturer match ignores case. The release check covers every version string
        // starting with 5, e.g. 5.0 and 5.1.1.
        if (Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.VERSION.RELEASE.startsWith("5")) {
            config.a(1);
        }

        config.a(new ari());
        config.a();
        config.b(100);
        arn configuration = config.b();

        loader.a(configuration);
    }

}
