package app.api;

import app.brand.handler.LogoProvider;
import app.logo.LogoCache;
import app.region.RegionRepository;
import app.sync.picture.CardImageStore;

public final class RepositoryProvider implements mi.c_2 {
    public final x50.a_2<RegionRepository> cacheProvider;
    public final x50.a_2<LogoCache> mainProvider;
    public final x50.a_2<CardImageStore> tokenProvider;
    public final x50.a_2<LogoProvider> settingsProvider;

    public RepositoryProvider(x50.a_2<LogoCache> mainProvider, x50.a_2<CardImageStore> tokenProvider, x50.a_2<RegionRepository> cacheProvider, x50.a_2<LogoProvider> settingsProvider) {
        this.mainProvider = mainProvider;
        this.tokenProvider = tokenProvider;
        this.cacheProvider = cacheProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        // A new ModelMapperImpl is built on every get(). Each provider goes through mi.b_2.a
        // first. The argument order must stay LogoCache, CardImageStore, RegionRepository,
        // LogoProvider, which matches the constructor rather than the order the fields are
        // declared in.
        return new ModelMapperImpl(mi.b_2.a(this.mainProvider), mi.b_2.a(this.tokenProvider), mi.b_2.a(this.cacheProvider), mi.b_2.a(this.settingsProvider));
    }
}
