/*
 * Holds two providers set once in the constructor: a store factory exposed as a provider of
 * NotificationImageService, and a Gson provider.
 */
package app.config4;

import com.google.gson.Gson;

import app.injection2.AppComponent;
import app.provider.Provider2;
import app.storage2.StoreFactory;

public final class JsonConfig {
    public final Provider2<NotificationImageService> configProvider;
    public final Provider2<Gson> gsonProvider;

    public JsonConfig(StoreFactory storeFactory, AppComponent.GsonProvider gsonProvider) {
        this.configProvider = storeFactory;
        this.gsonProvider = gsonProvider;
    }
}
