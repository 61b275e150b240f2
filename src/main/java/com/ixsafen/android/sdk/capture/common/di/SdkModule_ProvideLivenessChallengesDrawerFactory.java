/*
 * Supplies a LivenessChallengesDrawer by asking SdkModule to build one from a Context taken from
 * contextProvider. The static create method and the constructor only store the module and the
 * provider, and no work happens until get() is called.
 */
package com.ixsafen.android.sdk.capture.common.di;

import checks.NonNullCheck;

import android.content.Context;

import com.ixsafen.android.sdk.capture.ui.camera.liveness.challenges.LivenessChallengesDrawer;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvideLivenessChallengesDrawerFactory implements Factory<LivenessChallengesDrawer> {
    private final SdkModule module;
    private final Provider<Context> contextProvider;

    public SdkModule_ProvideLivenessChallengesDrawerFactory(SdkModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public LivenessChallengesDrawer get() {
        // Each get() call asks contextProvider for a Context again and calls the module again,
        // because nothing is cached in this factory.
        LivenessChallengesDrawer provided = module.provideLivenessChallengesDrawer(contextProvider.get());
        NonNullCheck.checkNotNull(provided);
        return provided;
    }

    public static Factory<LivenessChallengesDrawer> create(SdkModule module, Provider<Context> contextProvider) {
        return new SdkModule_ProvideLivenessChallengesDrawerFactory(module, contextProvider);
    }
}
