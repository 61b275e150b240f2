/*
 * Exposes SdkModule.provideGetCountriesForDocumentTypeUseCase as a Factory with no inputs. get
 * returns the module's use case after the NonNullCheck call. The same use case type is the first
 * dependency of the country selection presenter factory.
 */
package com.ixsafen.android.sdk.capture.common.di;

import checks.NonNullCheck;

import com.ixsafen.android.sdk.capture.ui.country_selection.GetCountriesForDocumentTypeUseCase;
import com.ixsafen.dagger.internal.Factory;

public final class SdkModule_ProvideGetCountriesForDocumentTypeUseCaseFactory implements Factory<GetCountriesForDocumentTypeUseCase> {
    private final SdkModule module;

    public SdkModule_ProvideGetCountriesForDocumentTypeUseCaseFactory(SdkModule sdkModule) {
        this.module = sdkModule;
    }

    /**
     * Static alternative to the constructor, taking the same module.
     */
    public static Factory<GetCountriesForDocumentTypeUseCase> create(SdkModule sdkModule) {
        return new SdkModule_ProvideGetCountriesForDocumentTypeUseCaseFactory(sdkModule);
    }

    @Override
    public GetCountriesForDocumentTypeUseCase get() {
        // The module method takes no arguments and is called again on each get.
        GetCountriesForDocumentTypeUseCase provideGetCountriesForDocumentTypeUseCase = this.module.provideGetCountriesForDocumentTypeUseCase();
        NonNullCheck.checkNotNull(provideGetCountriesForDocumentTypeUseCase);
        return provideGetCountriesForDocumentTypeUseCase;
    }
}
