/*
 * Returns the MixpanelAPI instance for the context, keyed by AppConfig.apiKey. A null context
 * throws NullPointerException before the key is read.
 */
package app.di3;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import app.config2.AppConfig;

public final class MixpanelProvider implements dagger.internal.Factory {

    public final javax.inject.Provider<Context> contextProvider;

    public MixpanelProvider(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {

        Context context = contextProvider.get();
        if (context == null) {
            throw new NullPointerException("context");
        }
        // The key is read from the static config at call time, so it has to be set before the
        // first get.
        MixpanelAPI it = MixpanelAPI.getInstance(context, AppConfig.apiKey, true);

        return it;
    }
}
