/*
 * Supplies an MRZDetector that SdkModule builds with no inputs. get() calls the module, passes the
 * result through NonNullCheck.checkNotNull and returns it.
 */
package com.ixsafen.android.sdk.capture.common.di;

import checks.NonNullCheck;

import com.ixsafen.android.sdk.capture.detector.mrz.MRZDetector;
import com.ixsafen.dagger.internal.Factory;

public final class SdkModule_ProvideMRZDetectorFactory implements Factory<MRZDetector> {
    private final SdkModule module;

    public SdkModule_ProvideMRZDetectorFactory(SdkModule module) {
        this.module = module;
    }

    @Override
    public MRZDetector get() {
        MRZDetector provided = module.provideMRZDetector();
        NonNullCheck.checkNotNull(provided);
        return provided;
    }

    /**
     * Only stores the module, and no detector is built until get() is called.
     */
    public static Factory<MRZDetector> create(SdkModule module) {
        return new SdkModule_ProvideMRZDetectorFactory(module);
    }
}
