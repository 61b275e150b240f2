/*
 * Gives GeoSabre.companion.getInstance the context on every get. A null context throws
 * NullPointerException before GeoSabre is reached.
 */
package app.di3;

import android.content.Context;

import geofence.GeoSabre;

public final class ServiceProvider2 implements dagger.internal.Factory {

    public final javax.inject.Provider<Context> contextProvider;

    public ServiceProvider2(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {

        Context context = contextProvider.get();
        if (context == null) {
            throw new NullPointerException("context");
        }
        // Nothing is cached here; the graph wraps this factory in DoubleCheck.
        return GeoSabre.companion.getInstance(context);
    }
}
