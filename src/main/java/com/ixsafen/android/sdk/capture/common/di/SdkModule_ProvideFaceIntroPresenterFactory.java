/*
 * Creates a FaceIntroPresenter by taking an AnalyticsInteractor from its provider and passing it
 * to SdkModule.provideFaceIntroPresenter. The result is returned after NonNullCheck.
 */
package com.ixsafen.android.sdk.capture.common.di;

import checks.NonNullCheck;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.ui.FaceIntroPresenter;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvideFaceIntroPresenterFactory implements Factory<FaceIntroPresenter> {
    private final Provider<AnalyticsInteractor> analyticsInteractorProvider;
    private final SdkModule module;

    public SdkModule_ProvideFaceIntroPresenterFactory(SdkModule sdkModule, Provider<AnalyticsInteractor> analyticsInteractorProvider) {
        this.module = sdkModule;
        this.analyticsInteractorProvider = analyticsInteractorProvider;
    }

    /**
     * Same effect as the constructor with the same two arguments.
     */
    public static Factory<FaceIntroPresenter> create(SdkModule sdkModule, Provider<AnalyticsInteractor> analyticsInteractorProvider) {
        return new SdkModule_ProvideFaceIntroPresenterFactory(sdkModule, analyticsInteractorProvider);
    }

    @Override
    public FaceIntroPresenter get() {
        // One analytics provider lookup and one module call happen per get. The module result then
        // goes through checkNotNull unchanged.
        FaceIntroPresenter provideFaceIntroPresenter = this.module.provideFaceIntroPresenter(this.analyticsInteractorProvider.get());
        NonNullCheck.checkNotNull(provideFaceIntroPresenter);
        return provideFaceIntroPresenter;
    }
}
