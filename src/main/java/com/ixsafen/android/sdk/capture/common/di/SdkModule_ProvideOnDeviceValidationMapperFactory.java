/*
 * Supplies an OnDeviceValidationTransformer that SdkModule builds from a NativeDetector, an
 * MRZDetector and a BarcodeDetector. The native detector is fetched from its provider right away
 * in get(). The MRZ and barcode providers are handed over as Lazy values and are never read in
 * this method. Each get() builds fresh Lazy wrappers for any provider that is not already Lazy and
 * calls the module again.
 */
package com.ixsafen.android.sdk.capture.common.di;

import checks.NonNullCheck;

import com.ixsafen.android.sdk.capture.detector.barcode.BarcodeDetector;
import com.ixsafen.android.sdk.capture.detector.mrz.MRZDetector;
import com.ixsafen.android.sdk.capture.native_detector.NativeDetector;
import com.ixsafen.android.sdk.capture.validation.OnDeviceValidationTransformer;
import com.ixsafen.dagger.Lazy;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;

import java.util.Objects;

import lazyinit.ProviderLazy;

public final class SdkModule_ProvideOnDeviceValidationMapperFactory implements Factory<OnDeviceValidationTransformer> {
    private final SdkModule module;
    private final Provider<NativeDetector> nativeDetectorProvider;
    private final Provider<MRZDetector> mrzDetectorProvider;
    private final Provider<BarcodeDetector> barcodeDetectorProvider;

    public SdkModule_ProvideOnDeviceValidationMapperFactory(SdkModule module, Provider<NativeDetector> nativeDetectorProvider, Provider<MRZDetector> mrzDetectorProvider, Provider<BarcodeDetector> barcodeDetectorProvider) {
        this.module = module;
        this.nativeDetectorProvider = nativeDetectorProvider;
        this.mrzDetectorProvider = mrzDetectorProvider;
        this.barcodeDetectorProvider = barcodeDetectorProvider;
    }

    @Override
    public OnDeviceValidationTransformer get() {
        SdkModule module = this.module;
        // This is the only provider read eagerly here, so an exception from it stops get() before
        // any Lazy wrapper is made.
        NativeDetector detector = nativeDetectorProvider.get();
        Provider<MRZDetector> mrzDetectorProvider = this.mrzDetectorProvider;
        Object uninitialized = ProviderLazy.UNINITIALIZED;
        // Providers that are already Lazy are used as they are, others get wrapped
        Lazy lazy = mrzDetectorProvider instanceof Lazy ? (Lazy) mrzDetectorProvider
                : new ProviderLazy<>(Objects.requireNonNull(mrzDetectorProvider));
        Provider<BarcodeDetector> barcodeDetectorProvider = this.barcodeDetectorProvider;
        // The barcode provider is handled the same way as the MRZ one. A null provider fails the
        // instanceof test and reaches Objects.requireNonNull, which throws NullPointerException,
        // so a null MRZ or barcode provider makes get() fail before the module is called.
        OnDeviceValidationTransformer provided = module.provideOnDeviceValidationMapper(detector, lazy,
                barcodeDetectorProvider instanceof Lazy ? (Lazy) barcodeDetectorProvider
                : new ProviderLazy<>(Objects.requireNonNull(barcodeDetectorProvider)));
        NonNullCheck.checkNotNull(provided);
        return provided;
    }

    public static Factory<OnDeviceValidationTransformer> create(SdkModule module, Provider<NativeDetector> nativeDetectorProvider, Provider<MRZDetector> mrzDetectorProvider, Provider<BarcodeDetector> barcodeDetectorProvider) {
        return new SdkModule_ProvideOnDeviceValidationMapperFactory(module, nativeDetectorProvider, mrzDetectorProvider, barcodeDetectorProvider);
    }
}
