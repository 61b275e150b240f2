/*
 * Supplies a LivenessIntroVideoRepository that SdkModule assembles from three inputs: a
 * LivenessIntroVideoUrlProvider, a LivenessIntroVideoCache and a LivenessIntroVideoAPI. The
 * constructor and create only keep the module and the three providers. When get() runs it pulls
 * one value from each provider in that order, hands all three to the module, checks the result
 * with NonNullCheck.checkNotNull and returns it.
 */
package com.ixsafen.android.sdk.capture.common.di;

import checks.NonNullCheck;

import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoAPI;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoCache;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoRepository;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoUrlProvider;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvideLivenessIntroVideoRepositoryFactory implements Factory<LivenessIntroVideoRepository> {
    private final SdkModule module;
    private final Provider<LivenessIntroVideoUrlProvider> livenessIntroVideoUrlProvider;
    private final Provider<LivenessIntroVideoCache> livenessIntroVideoCacheProvider;
    private final Provider<LivenessIntroVideoAPI> livenessIntroVideoAPIProvider;

    public SdkModule_ProvideLivenessIntroVideoRepositoryFactory(SdkModule module, Provider<LivenessIntroVideoUrlProvider> livenessIntroVideoUrlProvider, Provider<LivenessIntroVideoCache> livenessIntroVideoCacheProvider, Provider<LivenessIntroVideoAPI> livenessIntroVideoAPIProvider) {
        this.module = module;
        this.livenessIntroVideoUrlProvider = livenessIntroVideoUrlProvider;
        this.livenessIntroVideoCacheProvider = livenessIntroVideoCacheProvider;
        this.livenessIntroVideoAPIProvider = livenessIntroVideoAPIProvider;
    }

    @Override
    public LivenessIntroVideoRepository get() {
        // The three providers are read left to right: URL provider, cache, then API. If one
        // throws, the later ones and the module are not called. Each get() repeats all of this, so
        // no repository is cached here.
        LivenessIntroVideoRepository provided = module.provideLivenessIntroVideoRepository(livenessIntroVideoUrlProvider.get(), livenessIntroVideoCacheProvider.get(), livenessIntroVideoAPIProvider.get());
        NonNullCheck.checkNotNull(provided);
        return provided;
    }

    public static Factory<LivenessIntroVideoRepository> create(SdkModule module, Provider<LivenessIntroVideoUrlProvider> livenessIntroVideoUrlProvider, Provider<LivenessIntroVideoCache> livenessIntroVideoCacheProvider, Provider<LivenessIntroVideoAPI> livenessIntroVideoAPIProvider) {
        return new SdkModule_ProvideLivenessIntroVideoRepositoryFactory(module, livenessIntroVideoUrlProvider, livenessIntroVideoCacheProvider, livenessIntroVideoAPIProvider);
    }
}
