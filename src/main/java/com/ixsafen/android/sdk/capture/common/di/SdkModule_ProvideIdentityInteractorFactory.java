/*
 * Builds an IdentityInteractor from an Android Context and a NativeDetector, both resolved from
 * providers on each get. They are passed to SdkModule.provideIdentityInteractor. The same
 * interactor type is a dependency of the analytics and capture presenter factories.
 */
package com.ixsafen.android.sdk.capture.common.di;

import checks.NonNullCheck;

import android.content.Context;

import com.ixsafen.android.sdk.capture.analytics.IdentityInteractor;
import com.ixsafen.android.sdk.capture.native_detector.NativeDetector;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvideIdentityInteractorFactory implements Factory<IdentityInteractor> {
    private final Provider<Context> contextProvider;
    private final SdkModule module;
    private final Provider<NativeDetector> nativeDetectorProvider;

    public SdkModule_ProvideIdentityInteractorFactory(SdkModule sdkModule, Provider<Context> contextProvider, Provider<NativeDetector> nativeDetectorProvider) {
        this.module = sdkModule;
        this.contextProvider = contextProvider;
        this.nativeDetectorProvider = nativeDetectorProvider;
    }

    /**
     * Forwards the module, context provider and detector provider to the constructor in the same
     * order.
     */
    public static Factory<IdentityInteractor> create(SdkModule sdkModule, Provider<Context> contextProvider, Provider<NativeDetector> nativeDetectorProvider) {
        return new SdkModule_ProvideIdentityInteractorFactory(sdkModule, contextProvider, nativeDetectorProvider);
    }

    @Override
    public IdentityInteractor get() {
        // The context provider is queried before the detector provider, following Java's
        // left-to-right argument evaluation. The module's result then passes through
        // NonNullCheck.checkNotNull and is returned as the same reference.
        IdentityInteractor provideIdentityInteractor = this.module.provideIdentityInteractor(this.contextProvider.get(), this.nativeDetectorProvider.get());
        NonNullCheck.checkNotNull(provideIdentityInteractor);
        return provideIdentityInteractor;
    }
}
