/*
 * Returns a LivenessIntroPresenter, which the module method provideLivenessInfoPresenter builds
 * from an AnalyticsInteractor and a LivenessIntroVideoRepository. Both inputs come from providers
 * that are read inside get(), so the constructor and create only store references.
 */
package com.ixsafen.android.sdk.capture.common.di;

import checks.NonNullCheck;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.LivenessIntroPresenter;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoRepository;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvideLivenessInfoPresenterFactory implements Factory<LivenessIntroPresenter> {
    private final SdkModule module;
    private final Provider<AnalyticsInteractor> analyticsInteractorProvider;
    private final Provider<LivenessIntroVideoRepository> livenessIntroVideoRepositoryProvider;

    public SdkModule_ProvideLivenessInfoPresenterFactory(SdkModule module, Provider<AnalyticsInteractor> analyticsInteractorProvider, Provider<LivenessIntroVideoRepository> livenessIntroVideoRepositoryProvider) {
        this.module = module;
        this.analyticsInteractorProvider = analyticsInteractorProvider;
        this.livenessIntroVideoRepositoryProvider = livenessIntroVideoRepositoryProvider;
    }

    @Override
    public LivenessIntroPresenter get() {
        // The analytics provider is read before the video repository provider, and both are read
        // again on every call. The module's result goes through NonNullCheck.checkNotNull and is
        // returned unchanged.
        LivenessIntroPresenter provided = module.provideLivenessInfoPresenter(analyticsInteractorProvider.get(), livenessIntroVideoRepositoryProvider.get());
        NonNullCheck.checkNotNull(provided);
        return provided;
    }

    public static Factory<LivenessIntroPresenter> create(SdkModule module, Provider<AnalyticsInteractor> analyticsInteractorProvider, Provider<LivenessIntroVideoRepository> livenessIntroVideoRepositoryProvider) {
        return new SdkModule_ProvideLivenessInfoPresenterFactory(module, analyticsInteractorProvider, livenessIntroVideoRepositoryProvider);
    }
}
