/*
 * Wraps SdkModule.provideBarcodeDetector as a Factory. get takes no dependencies, calls the module
 * each time and returns its BarcodeDetector after passing it to NonNullCheck.checkNotNull.
 */
package com.ixsafen.android.sdk.capture.common.di;

import checks.NonNullCheck;

import com.ixsafen.android.sdk.capture.detector.barcode.BarcodeDetector;
import com.ixsafen.dagger.internal.Factory;

public final class SdkModule_ProvideBarcodeDetectorFactory implements Factory<BarcodeDetector> {
    private final SdkModule module;

    public SdkModule_ProvideBarcodeDetectorFactory(SdkModule sdkModule) {
        this.module = sdkModule;
    }

    /**
     * Static way to build the factory from a module, identical to the constructor.
     */
    public static Factory<BarcodeDetector> create(SdkModule sdkModule) {
        return new SdkModule_ProvideBarcodeDetectorFactory(sdkModule);
    }

    @Override
    public BarcodeDetector get() {
        BarcodeDetector provideBarcodeDetector = this.module.provideBarcodeDetector();
        NonNullCheck.checkNotNull(provideBarcodeDetector);
        return provideBarcodeDetector;
    }
}
