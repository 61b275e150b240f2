/*
 * Supplies a LivenessOverlayPresenter that SdkModule builds from a FaceDetector, a
 * LivenessProgressManager, an AnalyticsInteractor and ImageUtils. The four providers are stored at
 * construction and read only inside get(). The module's result is then checked with
 * NonNullCheck.checkNotNull and returned. The factory keeps no built presenter, so each get() call
 * returns whatever the module builds from a fresh set of provider values.
 */
package com.ixsafen.android.sdk.capture.common.di;

import checks.NonNullCheck;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.detector.face.FaceDetector;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.LivenessOverlayPresenter;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.turn.LivenessProgressManager;
import com.ixsafen.android.sdk.capture.utils.ImageUtils;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvideLivenessOverlayPresenterFactory implements Factory<LivenessOverlayPresenter> {
    private final SdkModule module;
    private final Provider<FaceDetector> faceDetectorProvider;
    /**
     * Holds a provider for the progress manager rather than an instance, so each presenter build
     * asks it again.
     */
    private final Provider<LivenessProgressManager> livenessProgressManagerProvider;
    private final Provider<AnalyticsInteractor> analyticsInteractorProvider;
    private final Provider<ImageUtils> imageUtilsProvider;

    public SdkModule_ProvideLivenessOverlayPresenterFactory(SdkModule module, Provider<FaceDetector> faceDetectorProvider, Provider<LivenessProgressManager> livenessProgressManagerProvider, Provider<AnalyticsInteractor> analyticsInteractorProvider, Provider<ImageUtils> imageUtilsProvider) {
        this.module = module;
        this.faceDetectorProvider = faceDetectorProvider;
        this.livenessProgressManagerProvider = livenessProgressManagerProvider;
        this.analyticsInteractorProvider = analyticsInteractorProvider;
        this.imageUtilsProvider = imageUtilsProvider;
    }

    @Override
    public LivenessOverlayPresenter get() {
        // The providers are read in argument order: face detector, progress manager, analytics,
        // then image utils. An exception from an earlier provider means the later ones are never
        // read and the module is not called.
        LivenessOverlayPresenter provided = module.provideLivenessOverlayPresenter(faceDetectorProvider.get(), livenessProgressManagerProvider.get(), analyticsInteractorProvider.get(), imageUtilsProvider.get());
        NonNullCheck.checkNotNull(provided);
        return provided;
    }

    public static Factory<LivenessOverlayPresenter> create(SdkModule module, Provider<FaceDetector> faceDetectorProvider, Provider<LivenessProgressManager> livenessProgressManagerProvider, Provider<AnalyticsInteractor> analyticsInteractorProvider, Provider<ImageUtils> imageUtilsProvider) {
        return new SdkModule_ProvideLivenessOverlayPresenterFactory(module, faceDetectorProvider, livenessProgressManagerProvider, analyticsInteractorProvider, imageUtilsProvider);
    }
}
