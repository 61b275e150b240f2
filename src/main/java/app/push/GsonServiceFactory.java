/*
 * Dagger factory that builds a new PushNotificationHandler on each get() call. The navigator and
 * image downloader are handed over as Lazy wrappers, so they are created only when the handler
 * first uses them. Gson, by contrast, is fetched at once.
 */
package app.push;

import com.google.gson.Gson;

import app.navigation.Navigator;
import image.download.ImageDownloader;

public final class GsonServiceFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<Navigator> navigatorProvider;
    public final javax.inject.Provider<ImageDownloader> imageDownloaderProvider;
    public final javax.inject.Provider<Gson> gsonProvider;

    public GsonServiceFactory(javax.inject.Provider<Navigator> provider1,
                              javax.inject.Provider<ImageDownloader> provider2,
                              javax.inject.Provider<Gson> provider3) {
        this.navigatorProvider = provider1;
        this.imageDownloaderProvider = provider2;
        this.gsonProvider = provider3;
    }

    @Override
    public final Object get() {
        // Each get() call makes fresh Lazy wrappers, so a cached navigator is kept per handler,
        // not across handlers.
        dagger.Lazy navigator = dagger.internal.DoubleCheck.lazy(this.navigatorProvider);
        dagger.Lazy imageDownloader = dagger.internal.DoubleCheck.lazy(this.imageDownloaderProvider);
        // Called eagerly, so the Gson provider runs on every get(), even if the handler never
        // parses anything.
        Gson gson = gsonProvider.get();
        return new PushNotificationHandler(navigator, imageDownloader, gson);
    }
}
