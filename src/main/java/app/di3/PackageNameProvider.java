/*
 * Builds a SyncedDataStoreImpl from the context and the context's own package name. A null context
 * throws NullPointerException.
 */
package app.di3;

import android.content.Context;

import app.sync5.SyncedDataStoreImpl;

public final class PackageNameProvider implements dagger.internal.Factory {

    public final javax.inject.Provider<Context> contextProvider;

    public PackageNameProvider(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {

        Context context = contextProvider.get();
        if (context == null) {
            throw new NullPointerException("context");
        }

        // The package name is taken from the same context that is passed along, so the two always
        // match.
        String packageName = context.getPackageName();

        return new SyncedDataStoreImpl(context, packageName);
    }
}
