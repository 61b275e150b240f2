package de.belnoza.belnoza.library.services.rewrites;

import android.content.res.AssetManager;

import bl.a_2;

import h9.b_2;

/**
 * Nothing is cached: each get() builds a new RewriteEngineManagerFile.
 */
public final class RewriteEngineManagerFile_Factory implements b_2<RewriteEngineManagerFile> {
    private final a_2<AssetManager> assetManagerProvider;

    public RewriteEngineManagerFile_Factory(a_2<AssetManager> assetManagerProvider) {
        this.assetManagerProvider = assetManagerProvider;
    }

    @Override
    
    public RewriteEngineManagerFile get() {
        // The constructor takes a g9.a_2 of AssetManager, not an AssetManager, so the provider
        // goes to h9.a_2.a instead of get() being called.
        return newInstance(h9.a_2.a(assetManagerProvider));
    }

    
    public static RewriteEngineManagerFile_Factory create(a_2<AssetManager> assetManagerProvider) {
        return new RewriteEngineManagerFile_Factory(assetManagerProvider);
    }

    
    public static RewriteEngineManagerFile newInstance(g9.a_2<AssetManager> assetManager) {
        return new RewriteEngineManagerFile(assetManager);
    }
}
