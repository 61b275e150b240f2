/*
 * Builds one of three objects from a single wrapped provider, chosen by the fixed id given at
 * construction. Id 0 treats the dependency as a context and builds an HTTP client with a disk
 * cache. Id 1 wraps a data store in VelveVia config storage. Any other id wraps a KeyValueSource
 * in KeyValueStorage.
 */
package app.di3;

import android.content.Context;

import app.config2.AppConfig;
import app.httpconfig.HttpClientConfigurator;
import app.keyvalue.KeyValueSource;
import app.storage.KeyValueStorage;
import velvevia.storage.DataStoreVelveViaConfigStorage;

import java.io.File;
import java.util.ArrayList;

/** Builds the object selected by {@code id} from the wrapped provider. */
public final class SwitchingProvider implements dagger.internal.Factory {

    public final int id;

    public final javax.inject.Provider dependencies;

    public SwitchingProvider(javax.inject.Provider dependencies, int id) {
        this.id = id;
        this.dependencies = dependencies;
    }

    @Override
    public Object get() {

        // The id never changes after construction, so every get on one instance takes the same
        // branch.
        switch (id) {

            case 0: {
                Context context = (Context) dependencies.get();
                if (context == null) {
                    throw new NullPointerException("context");
                }

                v70.x_2.a_2 builder = new v70.x_2.a_2();

                // The protocol list holds only HTTP_1_1.
                ArrayList<v70.y_2> protocols = new ArrayList<>();
                protocols.add(v70.y_2.HTTP_1_1);
                builder.a(protocols);

                RequestInterceptor interceptor = new RequestInterceptor();
                // The interceptor is added to the builder's c list before HttpClientConfigurator
                // runs, so the configurator sees it already in place.
                builder.c.add(interceptor);

                HttpClientConfigurator.configure(builder);

                String cacheDirName = "sc_http_cache_v1";

                final String userAgent = AppConfig.userAgent;
                File cacheDir = new File(context.getCacheDir(), cacheDirName);
                // 16 * 1024 * 1024 gives a 16,777,216-byte cache under the context's cache
                // directory.
                v70.c_2 cache = new v70.c_2(cacheDir, 16 * 1024 * 1024);
                // This logs on every pass through this branch; the graph wraps id 0 in
                // DoubleCheck, so there it logs once.
                app.logging.Logger2.i("ProvidedDependenciesModule: New instance of the cache directory created in "
                        + cacheDir.getAbsolutePath());
                builder.k = cache;

                return new v70.x_2(builder);
            }

            case 1: {
                i4.k_2 dataStore = (i4.k_2) dependencies.get();

                return new DataStoreVelveViaConfigStorage(dataStore);
            }

            // Any id other than 0 or 1 lands here and casts the dependency to KeyValueSource.
            default: {
                KeyValueSource prefs = (KeyValueSource) dependencies.get();

                return new KeyValueStorage(prefs);
            }
        }
    }
}
