/*
 * Supplies a LivenessConfirmationPresenter that SdkModule builds from four collaborators: the API
 * service, the identity interactor, the analytics interactor and the volume manager. The
 * constructor stores the module and the four providers. get() pulls one value from each provider,
 * hands them to the module, passes the result through NonNullCheck.checkNotNull and returns it.
 * Nothing is kept between calls.
 */
package com.ixsafen.android.sdk.capture.common.di;

import checks.NonNullCheck;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.analytics.IdentityInteractor;
import com.ixsafen.android.sdk.capture.audio.VolumeManager;
import com.ixsafen.android.sdk.capture.network.IxsafenApiService;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.LivenessConfirmationPresenter;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvideLivenessConfirmationPresenterFactory implements Factory<LivenessConfirmationPresenter> {
    private final SdkModule module;
    private final Provider<IxsafenApiService> ixsafenApiServiceProvider;
    private final Provider<IdentityInteractor> identityInteractorProvider;
    private final Provider<AnalyticsInteractor> analyticsInteractorProvider;
    private final Provider<VolumeManager> volumeManagerProvider;

    public SdkModule_ProvideLivenessConfirmationPresenterFactory(SdkModule module, Provider<IxsafenApiService> ixsafenApiServiceProvider, Provider<IdentityInteractor> identityInteractorProvider, Provider<AnalyticsInteractor> analyticsInteractorProvider, Provider<VolumeManager> volumeManagerProvider) {
        this.module = module;
        this.ixsafenApiServiceProvider = ixsafenApiServiceProvider;
        this.identityInteractorProvider = identityInteractorProvider;
        this.analyticsInteractorProvider = analyticsInteractorProvider;
        this.volumeManagerProvider = volumeManagerProvider;
    }

    @Override
    public LivenessConfirmationPresenter get() {
        // The providers are read in argument order: API service, identity, analytics, then volume
        // manager. An exception from any of them stops the rest, and the module is never called.
        // Each get() repeats all four provider calls.
        LivenessConfirmationPresenter provided = module.provideLivenessConfirmationPresenter(ixsafenApiServiceProvider.get(), identityInteractorProvider.get(), analyticsInteractorProvider.get(), volumeManagerProvider.get());
        NonNullCheck.checkNotNull(provided);
        return provided;
    }

    public static Factory<LivenessConfirmationPresenter> create(SdkModule module, Provider<IxsafenApiService> ixsafenApiServiceProvider, Provider<IdentityInteractor> identityInteractorProvider, Provider<AnalyticsInteractor> analyticsInteractorProvider, Provider<VolumeManager> volumeManagerProvider) {
        return new SdkModule_ProvideLivenessConfirmationPresenterFactory(module, ixsafenApiServiceProvider, identityInteractorProvider, analyticsInteractorProvider, volumeManagerProvider);
    }
}
