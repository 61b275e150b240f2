/*
 * Supplies a LivenessIntroVideoUrlProvider that SdkModule builds with no inputs, and the module
 * reference is the only state.
 */
package com.ixsafen.android.sdk.capture.common.di;

import checks.NonNullCheck;

import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoUrlProvider;
import com.ixsafen.dagger.internal.Factory;

public final class SdkModule_ProvideLivenessIntroVideoUrlProviderFactory implements Factory<LivenessIntroVideoUrlProvider> {
    private final SdkModule module;

    public SdkModule_ProvideLivenessIntroVideoUrlProviderFactory(SdkModule module) {
        this.module = module;
    }

    @Override
    public LivenessIntroVideoUrlProvider get() {
        // The module method runs on each get(), and its result passes through
        // NonNullCheck.checkNotNull before it is returned as is.
        LivenessIntroVideoUrlProvider provided = module.provideLivenessIntroVideoUrlProvider();
        NonNullCheck.checkNotNull(provided);
        return provided;
    }

    public static Factory<LivenessIntroVideoUrlProvider> create(SdkModule module) {
        return new SdkModule_ProvideLivenessIntroVideoUrlProviderFactory(module);
    }
}
