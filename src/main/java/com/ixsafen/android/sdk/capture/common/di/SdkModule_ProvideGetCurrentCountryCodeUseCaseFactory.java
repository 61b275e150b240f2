/*
 * Supplies a GetCurrentCountryCodeUseCase by pulling an Android TelephonyManager from its provider
 * and passing it to SdkModule.provideGetCurrentCountryCodeUseCase. The result is returned after
 * NonNullCheck.
 */
package com.ixsafen.android.sdk.capture.common.di;

import checks.NonNullCheck;

import android.telephony.TelephonyManager;

import com.ixsafen.android.sdk.capture.ui.country_selection.GetCurrentCountryCodeUseCase;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvideGetCurrentCountryCodeUseCaseFactory implements Factory<GetCurrentCountryCodeUseCase> {
    private final SdkModule module;
    private final Provider<TelephonyManager> telephonyManagerProvider;

    public SdkModule_ProvideGetCurrentCountryCodeUseCaseFactory(SdkModule sdkModule, Provider<TelephonyManager> telephonyManagerProvider) {
        this.module = sdkModule;
        this.telephonyManagerProvider = telephonyManagerProvider;
    }

    /**
     * Forwards the module and the TelephonyManager provider to the constructor unchanged.
     */
    public static Factory<GetCurrentCountryCodeUseCase> create(SdkModule sdkModule, Provider<TelephonyManager> telephonyManagerProvider) {
        return new SdkModule_ProvideGetCurrentCountryCodeUseCaseFactory(sdkModule, telephonyManagerProvider);
    }

    @Override
    public GetCurrentCountryCodeUseCase get() {
        // The TelephonyManager is obtained from the provider at call time, not at construction, so
        // building this factory does not require one yet.
        GetCurrentCountryCodeUseCase provideGetCurrentCountryCodeUseCase = this.module.provideGetCurrentCountryCodeUseCase(this.telephonyManagerProvider.get());
        NonNullCheck.checkNotNull(provideGetCurrentCountryCodeUseCase);
        return provideGetCurrentCountryCodeUseCase;
    }
}
