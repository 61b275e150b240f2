/*
 * Factory that returns the AssetManager of the context supplied by the injected provider.
 */
package app.di3;

import android.content.Context;
import android.content.res.AssetManager;

import app.di.core.c_2;
import o60.l_2;
import javax.inject.Provider;

public final class AssetManagerProvider implements c_2 {
    public final Provider<Context> contextProvider;

    public AssetManagerProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        // A null context is passed to l_2.q under the name "context", and the throw null stops
        // execution there if that call returns.
        if (context == null) {
            l_2.q("context");
            throw null;
        }
        AssetManager assets = context.getAssets();
        // The assets are handed to l_2.e labelled "getAssets(...)" before being returned.
        l_2.e(assets, "getAssets(...)");
        return assets;
    }
}
