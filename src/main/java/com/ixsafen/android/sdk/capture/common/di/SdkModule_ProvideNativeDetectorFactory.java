/*
 * Supplies a NativeDetector that SdkModule builds with no inputs, and the factory holds nothing
 * but the module reference.
 */
package com.ixsafen.android.sdk.capture.common.di;

import checks.NonNullCheck;

import com.ixsafen.android.sdk.capture.native_detector.NativeDetector;
import com.ixsafen.dagger.internal.Factory;

public final class SdkModule_ProvideNativeDetectorFactory implements Factory<NativeDetector> {
    private final SdkModule module;

    public SdkModule_ProvideNativeDetectorFactory(SdkModule module) {
        this.module = module;
    }

    @Override
    public NativeDetector get() {
        // The module is called again on every get(), and this factory keeps no detector between
        // calls.
        NativeDetector provided = module.provideNativeDetector();
        NonNullCheck.checkNotNull(provided);
        return provided;
    }

    public static Factory<NativeDetector> create(SdkModule module) {
        return new SdkModule_ProvideNativeDetectorFactory(module);
    }
}
