package de.belnoza.services.image_loader;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import okhttp3.OkHttpClient;
import timber.log.Timber;

/**
 * Wraps the Universal Image Loader singleton, which is configured on first use, and again whenever
 * it reports that it is not initialised.
 */
public class ImageLoaderImpl implements ImageLoader {

    private final Context ctx;
    private final OkHttpClient httpClient;
    private com.nostra13.universalimageloader.core.ImageLoader loader = null;


    ImageLoaderImpl(Context context, OkHttpClient httpClient) {
        this.ctx = context;
        this.httpClient = httpClient;
    }

    @Override
    public void cancelDisplayTask(ImageView imageView) {
        initIfRequired();
        loader.cancelDisplayTask(imageView);
    }

    @Override
    public void displayImage(String imageUri, ImageView imageView, ImageLoaderOptions options) {
        initIfRequired();
        Timber.v(String.format("loading image %s", imageUri));
        // options must not be null, because getOptions() is called on it.
        loader.displayImage(imageUri, imageView, options.getOptions());
    }

    @Override
    public void displayImage(String imageUri, ImageView imageView, ImageLoaderOptions options, ImageLoadingListener l) {
        initIfRequired();
        Timber.v(String.format("loading image %s", imageUri));
        loader.displayImage(imageUri, imageView, options.getOptions(), l);
    }

    @Override
    public void displayImage(String imageUri, ImageView imageView, ImageLoadingListener l) {
        initIfRequired();
        Timber.v(String.format("loading image %s", imageUri));
        loader.displayImage(imageUri, imageView, l);
    }

    @Override
    public void displayImage(String imageUri, ImageView imageView) {
        initIfRequired();
        Timber.v(String.format("loading image %s", imageUri));
        loader.displayImage(imageUri, imageView);
    }

    @Override
    public DiskCache getDiskCache() {
        initIfRequired();
        return loader.getDiskCache();
    }

    /**
     * Decodes the image synchronously through the loader, which stores it in the disk cache as
     * the default options ask; a failed load (no bitmap) is thrown.
     */
    @Override
    public void loadImageToCacheSync(String imageUri) {
        initIfRequired();
        Timber.v(String.format("loading image %s to cache", imageUri));
        if (loader.loadImageSync(imageUri) == null) {
            throw new IllegalStateException("Could not load image " + imageUri);
        }
    }

    /**
     * Every public method calls this first, so loader is never null when they use it.
     * Re-initialising takes the loader singleton and applies a freshly built configuration.
     */
    private void initIfRequired() {
        if (loader != null && loader.isInited()) {
            return;
        } else {
            loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        }

        DisplayImageOptions defaultOptions = ImageLoaderOptions.DEFAULT.getOptions();
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(ctx);
        config.defaultDisplayImageOptions(defaultOptions);
        config.imageDownloader(new OkHttpImageDownloader(ctx, httpClient));

        // on Samsung devices running Android 5 only ONE processing thread is used
        Timber.i("MANUFACTURER " + Build.MANUFACTURER + ", " + Build.VERSION.RELEASE);
        // The manufacturer match ignores case. The release check covers every version string
        // starting with 5, e.g. 5.0 and 5.1.1.
        if (Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.VERSION.RELEASE.startsWith("5")) {
            config.threadPoolSize(1);
        }

        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileCount(100);
        ImageLoaderConfiguration configuration = config.build();

        loader.init(configuration);
    }

}
