/*
 * Wraps SdkModule.provideImageUtils as a dependency-free Factory. get returns the module's
 * ImageUtils after passing it to NonNullCheck.checkNotNull.
 */
package com.ixsafen.android.sdk.capture.common.di;

import checks.NonNullCheck;

import com.ixsafen.android.sdk.capture.utils.ImageUtils;
import com.ixsafen.dagger.internal.Factory;

public final class SdkModule_ProvideImageUtilsFactory implements Factory<ImageUtils> {
    private final SdkModule module;

    public SdkModule_ProvideImageUtilsFactory(SdkModule sdkModule) {
        this.module = sdkModule;
    }

    public static Factory<ImageUtils> create(SdkModule sdkModule) {
        return new SdkModule_ProvideImageUtilsFactory(sdkModule);
    }

    @Override
    public ImageUtils get() {
        // The module is called on every get, and nothing is cached in this class.
        ImageUtils provideImageUtils = this.module.provideImageUtils();
        NonNullCheck.checkNotNull(provideImageUtils);
        return provideImageUtils;
    }
}
