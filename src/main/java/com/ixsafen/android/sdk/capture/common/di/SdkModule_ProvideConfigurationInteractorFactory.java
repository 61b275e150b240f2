/*
 * Exposes SdkModule.provideConfigurationInteractor through the Factory interface. get needs no
 * inputs, asks the module for a ConfigurationInteractor on every call and returns it after the
 * NonNullCheck call.
 */
package com.ixsafen.android.sdk.capture.common.di;

import checks.NonNullCheck;

import com.ixsafen.android.sdk.capture.config.ConfigurationInteractor;
import com.ixsafen.dagger.internal.Factory;

public final class SdkModule_ProvideConfigurationInteractorFactory implements Factory<ConfigurationInteractor> {
    private final SdkModule module;

    public SdkModule_ProvideConfigurationInteractorFactory(SdkModule sdkModule) {
        this.module = sdkModule;
    }

    /**
     * Static alternative to the constructor, taking the same single module argument.
     */
    public static Factory<ConfigurationInteractor> create(SdkModule sdkModule) {
        return new SdkModule_ProvideConfigurationInteractorFactory(sdkModule);
    }

    @Override
    public ConfigurationInteractor get() {
        ConfigurationInteractor provideConfigurationInteractor = this.module.provideConfigurationInteractor();
        NonNullCheck.checkNotNull(provideConfigurationInteractor);
        return provideConfigurationInteractor;
    }
}
