/*
 * Creates a FinalScreenPresenter by resolving the AnalyticsInteractor provider and handing the
 * interactor to SdkModule.provideFinalScreenPresenter. The returned presenter is passed through
 * NonNullCheck first.
 */
package com.ixsafen.android.sdk.capture.common.di;

import checks.NonNullCheck;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.ui.FinalScreenPresenter;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvideFinalScreenPresenterFactory implements Factory<FinalScreenPresenter> {
    private final Provider<AnalyticsInteractor> analyticsInteractorProvider;
    private final SdkModule module;

    public SdkModule_ProvideFinalScreenPresenterFactory(SdkModule sdkModule, Provider<AnalyticsInteractor> analyticsInteractorProvider) {
        this.module = sdkModule;
        this.analyticsInteractorProvider = analyticsInteractorProvider;
    }

    /**
     * Forwards the module and analytics provider to the constructor in the same order.
     */
    public static Factory<FinalScreenPresenter> create(SdkModule sdkModule, Provider<AnalyticsInteractor> analyticsInteractorProvider) {
        return new SdkModule_ProvideFinalScreenPresenterFactory(sdkModule, analyticsInteractorProvider);
    }

    @Override
    public FinalScreenPresenter get() {
        // The provider is asked for an interactor on each get. Nothing is cached, so every call
        // builds through the module again.
        FinalScreenPresenter provideFinalScreenPresenter = this.module.provideFinalScreenPresenter(this.analyticsInteractorProvider.get());
        NonNullCheck.checkNotNull(provideFinalScreenPresenter);
        return provideFinalScreenPresenter;
    }
}
