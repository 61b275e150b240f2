/*
 * Builds an AnalyticsInteractor on demand by taking an Analytics instance and an
 * IdentityInteractor from their providers and handing both to
 * SdkModule.provideAnalyticsInteractor. The module and the two providers are fixed at construction
 * and shared by every get call.
 */
package com.ixsafen.android.sdk.capture.common.di;

import checks.NonNullCheck;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.analytics.IdentityInteractor;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;
import com.ixsafen.segment.analytics.Analytics;

public final class SdkModule_ProvideAnalyticsInteractorFactory implements Factory<AnalyticsInteractor> {
    private final SdkModule module;
    private final Provider<Analytics> analyticsApiProvider;
    private final Provider<IdentityInteractor> identityInteractorProvider;

    public SdkModule_ProvideAnalyticsInteractorFactory(SdkModule sdkModule, Provider<Analytics> analyticsApiProvider, Provider<IdentityInteractor> identityInteractorProvider) {
        this.module = sdkModule;
        this.analyticsApiProvider = analyticsApiProvider;
        this.identityInteractorProvider = identityInteractorProvider;
    }

    /**
     * Forwards its three arguments unchanged, in the same order, to the constructor, so
     * analyticsProvider becomes the analyticsApiProvider field.
     */
    public static Factory<AnalyticsInteractor> create(SdkModule sdkModule, Provider<Analytics> analyticsProvider, Provider<IdentityInteractor> identityInteractorProvider) {
        return new SdkModule_ProvideAnalyticsInteractorFactory(sdkModule, analyticsProvider, identityInteractorProvider);
    }

    @Override
    public AnalyticsInteractor get() {
        // Both providers are queried on every call, analytics first and identity second, because
        // Java evaluates arguments left to right. Nothing is cached here, so each get runs the
        // module method again.
        AnalyticsInteractor provideAnalyticsInteractor = this.module.provideAnalyticsInteractor(this.analyticsApiProvider.get(), this.identityInteractorProvider.get());
        // The module's result goes through NonNullCheck.checkNotNull, and that same reference is
        // what get returns.
        NonNullCheck.checkNotNull(provideAnalyticsInteractor);
        return provideAnalyticsInteractor;
    }
}
