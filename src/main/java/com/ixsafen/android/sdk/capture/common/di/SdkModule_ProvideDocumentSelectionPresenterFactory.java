/*
 * Builds a DocumentSelectionPresenter from a single AnalyticsInteractor dependency. That
 * dependency is taken from its provider on each get call and passed to
 * SdkModule.provideDocumentSelectionPresenter.
 */
package com.ixsafen.android.sdk.capture.common.di;

import checks.NonNullCheck;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.ui.DocumentSelectionPresenter;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvideDocumentSelectionPresenterFactory implements Factory<DocumentSelectionPresenter> {
    private final Provider<AnalyticsInteractor> analyticsInteractorProvider;
    private final SdkModule module;

    public SdkModule_ProvideDocumentSelectionPresenterFactory(SdkModule sdkModule, Provider<AnalyticsInteractor> analyticsInteractorProvider) {
        this.module = sdkModule;
        this.analyticsInteractorProvider = analyticsInteractorProvider;
    }

    /**
     * Forwards both arguments to the constructor unchanged.
     */
    public static Factory<DocumentSelectionPresenter> create(SdkModule sdkModule, Provider<AnalyticsInteractor> analyticsInteractorProvider) {
        return new SdkModule_ProvideDocumentSelectionPresenterFactory(sdkModule, analyticsInteractorProvider);
    }

    @Override
    public DocumentSelectionPresenter get() {
        // The analytics provider is queried anew on every call. Whether presenters share an
        // interactor therefore depends on how that provider is bound, not on this class.
        DocumentSelectionPresenter provideDocumentSelectionPresenter = this.module.provideDocumentSelectionPresenter(this.analyticsInteractorProvider.get());
        NonNullCheck.checkNotNull(provideDocumentSelectionPresenter);
        return provideDocumentSelectionPresenter;
    }
}
