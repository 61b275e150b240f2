/*
 * Wraps SdkModule.provideFaceDetector as a Factory with no dependencies. get returns the module's
 * FaceDetector after the NonNullCheck call.
 */
package com.ixsafen.android.sdk.capture.common.di;

import checks.NonNullCheck;

import com.ixsafen.android.sdk.capture.detector.face.FaceDetector;
import com.ixsafen.dagger.internal.Factory;

public final class SdkModule_ProvideFaceDetectorFactory implements Factory<FaceDetector> {
    private final SdkModule module;

    public SdkModule_ProvideFaceDetectorFactory(SdkModule sdkModule) {
        this.module = sdkModule;
    }

    public static Factory<FaceDetector> create(SdkModule sdkModule) {
        return new SdkModule_ProvideFaceDetectorFactory(sdkModule);
    }

    @Override
    public FaceDetector get() {
        // The module is invoked on every get and nothing is memoized here.
        FaceDetector provideFaceDetector = this.module.provideFaceDetector();
        NonNullCheck.checkNotNull(provideFaceDetector);
        return provideFaceDetector;
    }
}
