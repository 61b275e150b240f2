package app.selvevio;

import android.content.Context;

import app.factory.Factory;
import app.provider.Provider2;

/**
 * Each get call builds a new SelveVioMetaStorageImpl from the current Context. Nothing is
 * cached here.
 */
public final class ContextServiceFactory implements Factory {
    public final Provider2<Context> contextProvider;

    public ContextServiceFactory(Provider2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        return new SelveVioMetaStorageImpl(context);
    }
}
