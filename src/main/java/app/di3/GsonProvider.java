/*
 * Returns a new Gson with GsonBuilder defaults on every call, with no adapters or options added.
 */
package app.di3;

import com.google.gson.GsonBuilder;

public final class GsonProvider implements dagger.internal.Factory {

    public static final class InstanceHolder {
        public static final GsonProvider INSTANCE = new GsonProvider();
    }

    @Override
    public Object get() {
        return new GsonBuilder().create();
    }
}
