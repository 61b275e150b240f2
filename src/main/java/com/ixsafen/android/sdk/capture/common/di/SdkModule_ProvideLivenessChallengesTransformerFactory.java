/*
 * Supplies a LivenessChallengesTransformer that SdkModule builds with no inputs, so the module
 * reference is the only state this factory holds.
 */
package com.ixsafen.android.sdk.capture.common.di;

import checks.NonNullCheck;

import com.ixsafen.android.sdk.capture.ui.camera.liveness.challenges.LivenessChallengesTransformer;
import com.ixsafen.dagger.internal.Factory;

public final class SdkModule_ProvideLivenessChallengesTransformerFactory implements Factory<LivenessChallengesTransformer> {
    private final SdkModule module;

    public SdkModule_ProvideLivenessChallengesTransformerFactory(SdkModule module) {
        this.module = module;
    }

    @Override
    public LivenessChallengesTransformer get() {
        // The module is called on every get(), so whether callers share one transformer depends on
        // SdkModule and not on this factory.
        LivenessChallengesTransformer provided = module.provideLivenessChallengesTransformer();
        NonNullCheck.checkNotNull(provided);
        return provided;
    }

    public static Factory<LivenessChallengesTransformer> create(SdkModule module) {
        return new SdkModule_ProvideLivenessChallengesTransformerFactory(module);
    }
}
