/*
 * Supplies the base URL by reading the static AppConfig.baseUrl on every get and throwing
 * NullPointerException if it is still null.
 */
package app.di3;

import app.config2.AppConfig;

public final class BaseUrlProvider implements dagger.internal.Factory {

    public static final class InstanceHolder {
        public static final BaseUrlProvider INSTANCE = new BaseUrlProvider();
    }

    @Override
    public Object get() {
        String it = AppConfig.baseUrl;

        if (it == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return it;
    }
}
