/*
 * Supplies a LivenessInteractor that SdkModule builds from an Android Context and a
 * TimestampProvider, both fetched from their providers only when get() runs.
 */
package com.ixsafen.android.sdk.capture.common.di;

import checks.NonNullCheck;

import android.content.Context;

import com.ixsafen.android.sdk.capture.ui.camera.liveness.LivenessInteractor;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.TimestampProvider;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvideLivenessInteractorFactory implements Factory<LivenessInteractor> {
    private final SdkModule module;
    private final Provider<Context> contextProvider;
    /**
     * Holds a Provider of TimestampProvider rather than a TimestampProvider itself, and get()
     * calls it to obtain the instance passed to the module.
     */
    private final Provider<TimestampProvider> timestampProvider;

    public SdkModule_ProvideLivenessInteractorFactory(SdkModule module, Provider<Context> contextProvider, Provider<TimestampProvider> timestampProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.timestampProvider = timestampProvider;
    }

    @Override
    public LivenessInteractor get() {
        // The Context is fetched before the TimestampProvider, and each get() fetches both again
        // and calls the module again.
        LivenessInteractor provided = module.provideLivenessInteractor(contextProvider.get(), timestampProvider.get());
        NonNullCheck.checkNotNull(provided);
        return provided;
    }

    public static Factory<LivenessInteractor> create(SdkModule module, Provider<Context> contextProvider, Provider<TimestampProvider> timestampProvider) {
        return new SdkModule_ProvideLivenessInteractorFactory(module, contextProvider, timestampProvider);
    }
}
