package app.di3;

import android.content.Context;

public final class DataStoreProvider implements dagger.internal.Factory {

    public final javax.inject.Provider<Context> contextProvider;

    public DataStoreProvider(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {

        // Each call runs PreferenceDataStoreFactory.create again over the same app data file. A null context throws
        // NullPointerException.
        Context context = contextProvider.get();
        if (context == null) {
            throw new NullPointerException("context");
        }

        return androidx.datastore.preferences.core.PreferenceDataStoreFactory.INSTANCE.create(new androidx.datastore.core.handlers.ReplaceFileCorruptionHandler<>(AppDataReset.INSTANCE), new AppDataFile(context));
    }
}
