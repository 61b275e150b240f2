/*
 * Produces a CountrySelectionPresenter from three providers: the use case that gets countries for
 * a document type, the analytics interactor and the use case that gets the current country code.
 * They are passed to SdkModule.provideCountrySelectionPresenter. The constructor, create and get
 * all take them in that order, countries use case, analytics, then current-country use case, which
 * differs from the field declaration order.
 */
package com.ixsafen.android.sdk.capture.common.di;

import checks.NonNullCheck;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.ui.country_selection.CountrySelectionPresenter;
import com.ixsafen.android.sdk.capture.ui.country_selection.GetCountriesForDocumentTypeUseCase;
import com.ixsafen.android.sdk.capture.ui.country_selection.GetCurrentCountryCodeUseCase;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvideCountrySelectionPresenterFactory implements Factory<CountrySelectionPresenter> {
    private final Provider<AnalyticsInteractor> analyticsInteractorProvider;
    private final Provider<GetCountriesForDocumentTypeUseCase> getCountriesForDocumentTypeUseCaseProvider;
    private final Provider<GetCurrentCountryCodeUseCase> getCurrentCountryCodeUseCaseProvider;
    private final SdkModule module;

    /**
     * Only stores the module and the three providers. No provider is called yet, so the use cases
     * and interactor are first obtained when get runs.
     */
    public SdkModule_ProvideCountrySelectionPresenterFactory(SdkModule sdkModule, Provider<GetCountriesForDocumentTypeUseCase> getCountriesForDocumentTypeUseCaseProvider, Provider<AnalyticsInteractor> analyticsInteractorProvider, Provider<GetCurrentCountryCodeUseCase> getCurrentCountryCodeUseCaseProvider) {
        this.module = sdkModule;
        this.getCountriesForDocumentTypeUseCaseProvider = getCountriesForDocumentTypeUseCaseProvider;
        this.analyticsInteractorProvider = analyticsInteractorProvider;
        this.getCurrentCountryCodeUseCaseProvider = getCurrentCountryCodeUseCaseProvider;
    }

    /**
     * Forwards the module and the three providers to the constructor, keeping the countries,
     * analytics, current-country order.
     */
    public static Factory<CountrySelectionPresenter> create(SdkModule sdkModule, Provider<GetCountriesForDocumentTypeUseCase> getCountriesForDocumentTypeUseCaseProvider, Provider<AnalyticsInteractor> analyticsInteractorProvider, Provider<GetCurrentCountryCodeUseCase> getCurrentCountryCodeUseCaseProvider) {
        return new SdkModule_ProvideCountrySelectionPresenterFactory(sdkModule, getCountriesForDocumentTypeUseCaseProvider, analyticsInteractorProvider, getCurrentCountryCodeUseCaseProvider);
    }

    @Override
    public CountrySelectionPresenter get() {
        // The three providers are called once each per invocation, in argument order. The
        // presenter is then passed to NonNullCheck.checkNotNull and returned as the same
        // reference.
        CountrySelectionPresenter provideCountrySelectionPresenter = this.module.provideCountrySelectionPresenter(this.getCountriesForDocumentTypeUseCaseProvider.get(), this.analyticsInteractorProvider.get(), this.getCurrentCountryCodeUseCaseProvider.get());
        NonNullCheck.checkNotNull(provideCountrySelectionPresenter);
        return provideCountrySelectionPresenter;
    }
}
