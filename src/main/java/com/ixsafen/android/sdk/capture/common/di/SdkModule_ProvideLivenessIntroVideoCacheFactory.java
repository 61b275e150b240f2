/*
 * Supplies a LivenessIntroVideoCache that SdkModule builds with no arguments, and the factory
 * holds only the module.
 */
package com.ixsafen.android.sdk.capture.common.di;

import checks.NonNullCheck;

import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoCache;
import com.ixsafen.dagger.internal.Factory;

public final class SdkModule_ProvideLivenessIntroVideoCacheFactory implements Factory<LivenessIntroVideoCache> {
    private final SdkModule module;

    public SdkModule_ProvideLivenessIntroVideoCacheFactory(SdkModule module) {
        this.module = module;
    }

    @Override
    public LivenessIntroVideoCache get() {
        // Every get() calls the module afresh, so any sharing of one cache between callers has to
        // come from SdkModule or from whatever wraps this factory.
        LivenessIntroVideoCache provided = module.provideLivenessIntroVideoCache();
        NonNullCheck.checkNotNull(provided);
        return provided;
    }

    public static Factory<LivenessIntroVideoCache> create(SdkModule module) {
        return new SdkModule_ProvideLivenessIntroVideoCacheFactory(module);
    }
}
