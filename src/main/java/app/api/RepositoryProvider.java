/*
 * Dagger factory that builds a new ModelMapperImpl on each get() call. It hands over four lazy
 * wrappers instead of resolved instances, so none of the four dependencies is created while the
 * mapper itself is being built.
 */
package app.api;

import app.brand.handler.LogoProvider;
import app.logo.LogoCache;
import app.region.RegionRepository;
import app.sync.picture.CardImageStore;

public final class RepositoryProvider implements dagger.internal.Factory {
    /**
     * Field names do not follow the types: cacheProvider holds RegionRepository, mainProvider
     * LogoCache, tokenProvider CardImageStore and settingsProvider LogoProvider.
     */
    public final javax.inject.Provider<RegionRepository> cacheProvider;
    public final javax.inject.Provider<LogoCache> mainProvider;
    public final javax.inject.Provider<CardImageStore> tokenProvider;
    public final javax.inject.Provider<LogoProvider> settingsProvider;

    /**
     * The parameter order (LogoCache, CardImageStore, RegionRepository, LogoProvider) differs from
     * the field declaration order, so callers must pass providers in this order.
     */
    public RepositoryProvider(javax.inject.Provider<LogoCache> mainProvider, javax.inject.Provider<CardImageStore> tokenProvider, javax.inject.Provider<RegionRepository> cacheProvider, javax.inject.Provider<LogoProvider> settingsProvider) {
        this.mainProvider = mainProvider;
        this.tokenProvider = tokenProvider;
        this.cacheProvider = cacheProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        // Each DoubleCheck.lazy wrapper calls its provider's get() only on first access and caches
        // the value. The wrappers go to ModelMapperImpl in the order LogoCache, CardImageStore,
        // RegionRepository, LogoProvider.
        return new ModelMapperImpl(dagger.internal.DoubleCheck.lazy(this.mainProvider), dagger.internal.DoubleCheck.lazy(this.tokenProvider), dagger.internal.DoubleCheck.lazy(this.cacheProvider), dagger.internal.DoubleCheck.lazy(this.settingsProvider));
    }
}
