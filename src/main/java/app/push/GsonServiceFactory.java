package app.push;

import com.google.gson.Gson;

import app.navigation.Navigator;
import image.download.ImageDownloader;

public final class GsonServiceFactory implements mi.c_2 {
    public final x50.a_2<Navigator> navigatorProvider;
    public final x50.a_2<ImageDownloader> imageDownloaderProvider;
    public final x50.a_2<Gson> gsonProvider;

    public GsonServiceFactory(x50.a_2<Navigator> provider1,
                              x50.a_2<ImageDownloader> provider2,
                              x50.a_2<Gson> provider3) {
        this.navigatorProvider = provider1;
        this.imageDownloaderProvider = provider2;
        this.gsonProvider = provider3;
    }

    @Override
    public final Object get() {
        // The navigator and the image downloader go through mi.b_2.a. Gson is fetched directly on
        // each call.
        li.a_2 navigator = mi.b_2.a(this.navigatorProvider);
        li.a_2 imageDownloader = mi.b_2.a(this.imageDownloaderProvider);
        Gson gson = gsonProvider.get();
        return new PushNotificationHandler(navigator, imageDownloader, gson);
    }
}
