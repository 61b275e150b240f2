package app.di3;

import android.content.Context;

import geofence.GeoSabre;

public final class ServiceProvider2 implements mi.c_2 {

    public final x50.a_2<Context> contextProvider;

    public ServiceProvider2(x50.a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {

        // Returns GeoSabre.companion.getInstance for the context instead of constructing one. A
        // null context throws NullPointerException.
        Context context = contextProvider.get();
        if (context == null) {
            throw new NullPointerException("context");
        }
        return GeoSabre.companion.getInstance(context);
    }
}
