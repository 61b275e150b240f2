/*
 * Supplies a BackendDocumentValidationsManager by taking a NativeDetector from its provider and
 * passing it to SdkModule.provideBackendValidationsManager. The module's result is returned after
 * the NonNullCheck call.
 */
package com.ixsafen.android.sdk.capture.common.di;

import checks.NonNullCheck;

import com.ixsafen.android.sdk.capture.native_detector.NativeDetector;
import com.ixsafen.android.sdk.capture.validation.BackendDocumentValidationsManager;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvideBackendValidationsManagerFactory implements Factory<BackendDocumentValidationsManager> {
    private final SdkModule module;
    private final Provider<NativeDetector> nativeDetectorProvider;

    public SdkModule_ProvideBackendValidationsManagerFactory(SdkModule sdkModule, Provider<NativeDetector> nativeDetectorProvider) {
        this.module = sdkModule;
        this.nativeDetectorProvider = nativeDetectorProvider;
    }

    /**
     * Equivalent to calling the constructor directly with the same two arguments in the same
     * order.
     */
    public static Factory<BackendDocumentValidationsManager> create(SdkModule sdkModule, Provider<NativeDetector> nativeDetectorProvider) {
        return new SdkModule_ProvideBackendValidationsManagerFactory(sdkModule, nativeDetectorProvider);
    }

    @Override
    public BackendDocumentValidationsManager get() {
        // A NativeDetector is requested on each get, so whether callers share one detector depends
        // on how that provider is bound, not on this class.
        BackendDocumentValidationsManager provideBackendValidationsManager = this.module.provideBackendValidationsManager(this.nativeDetectorProvider.get());
        NonNullCheck.checkNotNull(provideBackendValidationsManager);
        return provideBackendValidationsManager;
    }
}
