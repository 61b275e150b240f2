/*
 * Supplies a LivenessProgressManager that SdkModule builds with no inputs, and only the module is
 * stored.
 */
package com.ixsafen.android.sdk.capture.common.di;

import checks.NonNullCheck;

import com.ixsafen.android.sdk.capture.ui.camera.liveness.turn.LivenessProgressManager;
import com.ixsafen.dagger.internal.Factory;

public final class SdkModule_ProvideLivenessProgressManagerFactory implements Factory<LivenessProgressManager> {
    private final SdkModule module;

    public SdkModule_ProvideLivenessProgressManagerFactory(SdkModule module) {
        this.module = module;
    }

    @Override
    public LivenessProgressManager get() {
        // The module is called on every get(), so if one manager must be shared, that sharing has
        // to happen in SdkModule or in code that wraps this factory.
        LivenessProgressManager provided = module.provideLivenessProgressManager();
        NonNullCheck.checkNotNull(provided);
        return provided;
    }

    public static Factory<LivenessProgressManager> create(SdkModule module) {
        return new SdkModule_ProvideLivenessProgressManagerFactory(module);
    }
}
