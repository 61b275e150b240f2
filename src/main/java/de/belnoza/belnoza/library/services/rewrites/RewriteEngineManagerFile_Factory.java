package de.belnoza.belnoza.library.services.rewrites;

import android.content.res.AssetManager;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Nothing is cached: each get() builds a new RewriteEngineManagerFile.
 */
public final class RewriteEngineManagerFile_Factory implements Factory<RewriteEngineManagerFile> {
    private final Provider<AssetManager> assetManagerProvider;

    public RewriteEngineManagerFile_Factory(Provider<AssetManager> assetManagerProvider) {
        this.assetManagerProvider = assetManagerProvider;
    }

    @Override
    
    public RewriteEngineManagerFile get() {
        // The constructor takes a dagger.Lazy of AssetManager, not an AssetManager, so the provider
        // goes to h9.a_2.a instead of get() being called.
        return newInstance(dagger.internal.DoubleCheck.lazy(assetManagerProvider));
    }

    
    public static RewriteEngineManagerFile_Factory create(Provider<AssetManager> assetManagerProvider) {
        return new RewriteEngineManagerFile_Factory(assetManagerProvider);
    }

    
    public static RewriteEngineManagerFile newInstance(dagger.Lazy<AssetManager> assetManager) {
        return new RewriteEngineManagerFile(assetManager);
    }
}
