/*
 * Assembles a CapturePresenter from thirteen collaborators, each held as a Provider and passed to
 * SdkModule, which does the actual construction. They are the native and face detectors, the
 * analytics and identity interactors, liveness, four document validation managers, an on-device
 * validation transformer, runtime permissions, document configuration and a timestamp provider.
 * The constructor, create and get all share one argument order, which differs from the field
 * declaration order. That shared order is the one to keep when adding or removing a dependency.
 */
package com.ixsafen.android.sdk.capture.common.di;

import checks.NonNullCheck;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.analytics.IdentityInteractor;
import com.ixsafen.android.sdk.capture.common.permissions.RuntimePermissionsManager;
import com.ixsafen.android.sdk.capture.detector.face.FaceDetector;
import com.ixsafen.android.sdk.capture.document.DocumentConfigurationManager;
import com.ixsafen.android.sdk.capture.native_detector.NativeDetector;
import com.ixsafen.android.sdk.capture.ui.camera.CapturePresenter;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.LivenessInteractor;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.TimestampProvider;
import com.ixsafen.android.sdk.capture.validation.BackendDocumentValidationsManager;
import com.ixsafen.android.sdk.capture.validation.OnDeviceValidationTransformer;
import com.ixsafen.android.sdk.capture.validation.PostCaptureDocumentValidationsManager;
import com.ixsafen.android.sdk.capture.validation.RealTimeBackgroundDocumentValidationsManager;
import com.ixsafen.android.sdk.capture.validation.RealTimeDocumentValidationsManager;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvideCapturePresenterFactory implements Factory<CapturePresenter> {
    private final Provider<AnalyticsInteractor> analyticsInteractorProvider;
    private final Provider<BackendDocumentValidationsManager> backendDocumentValidationsManagerProvider;
    private final Provider<DocumentConfigurationManager> documentConfigurationManagerProvider;
    private final Provider<FaceDetector> faceDetectorProvider;
    private final Provider<IdentityInteractor> identityInteractorProvider;
    private final Provider<LivenessInteractor> livenessInteractorProvider;
    private final Provider<NativeDetector> nativeDetectorProvider;
    /**
     * The only field that is not a Provider. Its provideCapturePresenter method builds the
     * presenter from the resolved dependencies.
     */
    private final SdkModule module;
    private final Provider<OnDeviceValidationTransformer> onDeviceValidationTransformerProvider;
    private final Provider<PostCaptureDocumentValidationsManager> postCaptureDocumentValidationsManagerProvider;
    private final Provider<RealTimeBackgroundDocumentValidationsManager> realTimeBackgroundDocumentValidationsManagerProvider;
    private final Provider<RealTimeDocumentValidationsManager> realTimeDocumentValidationsManagerProvider;
    private final Provider<RuntimePermissionsManager> runtimePermissionsManagerProvider;
    /**
     * Holds a Provider of TimestampProvider objects, so its get yields a TimestampProvider rather
     * than a timestamp value.
     */
    private final Provider<TimestampProvider> timestampProvider;

    /**
     * The order is module, native detector, analytics, liveness, backend, real-time, real-time
     * background, post-capture, on-device transformer, permissions, face detector, identity,
     * document configuration, timestamp. Every Provider parameter has a distinct type argument, so
     * passing two providers in swapped positions fails to compile instead of wiring the wrong
     * dependency. Storing the providers calls none of them, so nothing is built until get.
     */
    public SdkModule_ProvideCapturePresenterFactory(SdkModule sdkModule, Provider<NativeDetector> nativeDetectorProvider, Provider<AnalyticsInteractor> analyticsInteractorProvider, Provider<LivenessInteractor> livenessInteractorProvider, Provider<BackendDocumentValidationsManager> backendDocumentValidationsManagerProvider, Provider<RealTimeDocumentValidationsManager> realTimeDocumentValidationsManagerProvider, Provider<RealTimeBackgroundDocumentValidationsManager> realTimeBackgroundDocumentValidationsManagerProvider, Provider<PostCaptureDocumentValidationsManager> postCaptureDocumentValidationsManagerProvider, Provider<OnDeviceValidationTransformer> onDeviceValidationTransformerProvider, Provider<RuntimePermissionsManager> runtimePermissionsManagerProvider, Provider<FaceDetector> faceDetectorProvider, Provider<IdentityInteractor> identityInteractorProvider, Provider<DocumentConfigurationManager> documentConfigurationManagerProvider, Provider<TimestampProvider> timestampProvider) {
        this.module = sdkModule;
        this.nativeDetectorProvider = nativeDetectorProvider;
        this.analyticsInteractorProvider = analyticsInteractorProvider;
        this.livenessInteractorProvider = livenessInteractorProvider;
        this.backendDocumentValidationsManagerProvider = backendDocumentValidationsManagerProvider;
        this.realTimeDocumentValidationsManagerProvider = realTimeDocumentValidationsManagerProvider;
        this.realTimeBackgroundDocumentValidationsManagerProvider = realTimeBackgroundDocumentValidationsManagerProvider;
        this.postCaptureDocumentValidationsManagerProvider = postCaptureDocumentValidationsManagerProvider;
        this.onDeviceValidationTransformerProvider = onDeviceValidationTransformerProvider;
        this.runtimePermissionsManagerProvider = runtimePermissionsManagerProvider;
        this.faceDetectorProvider = faceDetectorProvider;
        this.identityInteractorProvider = identityInteractorProvider;
        this.documentConfigurationManagerProvider = documentConfigurationManagerProvider;
        this.timestampProvider = timestampProvider;
    }

    /**
     * Forwards all fourteen arguments to the constructor unchanged and in the same order, giving
     * callers a static entry point that returns the Factory interface type.
     */
    public static Factory<CapturePresenter> create(SdkModule sdkModule, Provider<NativeDetector> nativeDetectorProvider, Provider<AnalyticsInteractor> analyticsInteractorProvider, Provider<LivenessInteractor> livenessInteractorProvider, Provider<BackendDocumentValidationsManager> backendDocumentValidationsManagerProvider, Provider<RealTimeDocumentValidationsManager> realTimeDocumentValidationsManagerProvider, Provider<RealTimeBackgroundDocumentValidationsManager> realTimeBackgroundDocumentValidationsManagerProvider, Provider<PostCaptureDocumentValidationsManager> postCaptureDocumentValidationsManagerProvider, Provider<OnDeviceValidationTransformer> onDeviceValidationTransformerProvider, Provider<RuntimePermissionsManager> runtimePermissionsManagerProvider, Provider<FaceDetector> faceDetectorProvider, Provider<IdentityInteractor> identityInteractorProvider, Provider<DocumentConfigurationManager> documentConfigurationManagerProvider, Provider<TimestampProvider> timestampProvider) {
        return new SdkModule_ProvideCapturePresenterFactory(sdkModule, nativeDetectorProvider, analyticsInteractorProvider, livenessInteractorProvider, backendDocumentValidationsManagerProvider, realTimeDocumentValidationsManagerProvider, realTimeBackgroundDocumentValidationsManagerProvider, postCaptureDocumentValidationsManagerProvider, onDeviceValidationTransformerProvider, runtimePermissionsManagerProvider, faceDetectorProvider, identityInteractorProvider, documentConfigurationManagerProvider, timestampProvider);
    }

    @Override
    public CapturePresenter get() {
        // Each of the thirteen providers is queried exactly once per call, left to right in the
        // order listed. Any provider that creates its value lazily or has side effects therefore
        // runs in that sequence. Nothing is memoized here, so a second get resolves all thirteen
        // providers again and calls the module again.
        CapturePresenter provideCapturePresenter = this.module.provideCapturePresenter(this.nativeDetectorProvider.get(), this.analyticsInteractorProvider.get(), this.livenessInteractorProvider.get(), this.backendDocumentValidationsManagerProvider.get(), this.realTimeDocumentValidationsManagerProvider.get(), this.realTimeBackgroundDocumentValidationsManagerProvider.get(), this.postCaptureDocumentValidationsManagerProvider.get(), this.onDeviceValidationTransformerProvider.get(), this.runtimePermissionsManagerProvider.get(), this.faceDetectorProvider.get(), this.identityInteractorProvider.get(), this.documentConfigurationManagerProvider.get(), this.timestampProvider.get());
        // The presenter is passed to NonNullCheck.checkNotNull, and that same reference is
        // returned unchanged.
        NonNullCheck.checkNotNull(provideCapturePresenter);
        return provideCapturePresenter;
    }
}
