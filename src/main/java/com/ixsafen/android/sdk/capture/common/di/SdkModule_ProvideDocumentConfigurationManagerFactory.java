/*
 * Turns SdkModule.provideDocumentConfigurationManager into a Factory. get asks the module for a
 * DocumentConfigurationManager on each call and returns it after NonNullCheck. This result type is
 * also one of the thirteen dependencies the capture presenter factory requests.
 */
package com.ixsafen.android.sdk.capture.common.di;

import checks.NonNullCheck;

import com.ixsafen.android.sdk.capture.document.DocumentConfigurationManager;
import com.ixsafen.dagger.internal.Factory;

public final class SdkModule_ProvideDocumentConfigurationManagerFactory implements Factory<DocumentConfigurationManager> {
    private final SdkModule module;

    public SdkModule_ProvideDocumentConfigurationManagerFactory(SdkModule sdkModule) {
        this.module = sdkModule;
    }

    public static Factory<DocumentConfigurationManager> create(SdkModule sdkModule) {
        return new SdkModule_ProvideDocumentConfigurationManagerFactory(sdkModule);
    }

    @Override
    public DocumentConfigurationManager get() {
        // No dependencies are needed here, so the module method is called with no arguments each
        // time get runs.
        DocumentConfigurationManager provideDocumentConfigurationManager = this.module.provideDocumentConfigurationManager();
        NonNullCheck.checkNotNull(provideDocumentConfigurationManager);
        return provideDocumentConfigurationManager;
    }
}
