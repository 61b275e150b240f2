/*
 * Supplies IxsafenPresenter objects to the dependency graph by delegating to
 * SdkModule.provideIxsafenPresenter. Five providers cover analytics, runtime permissions, the
 * liveness intro video repository, document configuration and SDK config. The constructor only
 * stores them, so no dependency is resolved until get() runs. The module's return value is passed
 * to NonNullCheck.checkNotNull, and that same reference is returned.
 */
package com.ixsafen.android.sdk.capture.common.di;

import preconditions.NonNullCheck;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.common.permissions.RuntimePermissionsManager;
import com.ixsafen.android.sdk.capture.config.SDKConfigRepository;
import com.ixsafen.android.sdk.capture.document.DocumentConfigurationManager;
import com.ixsafen.android.sdk.capture.ui.IxsafenPresenter;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoRepository;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;

/**
 * Builds IxsafenPresenter via SdkModule.provideIxsafenPresenter. Each get() resolves all five
 * dependencies again and calls the module method anew, so this class keeps no instance.
 */
public final class SdkModule_ProvideIxsafenPresenterFactory implements Factory<IxsafenPresenter> {
  /**
   * The module instance whose provider method does the actual construction; it is held for the
   * factory's lifetime.
   */
  private final SdkModule module;

  private final Provider<AnalyticsInteractor> analyticsInteractorProvider;

  private final Provider<RuntimePermissionsManager> runtimePermissionsManagerProvider;

  private final Provider<LivenessIntroVideoRepository> livenessIntroVideoRepositoryProvider;

  private final Provider<DocumentConfigurationManager> documentConfigurationManagerProvider;

  private final Provider<SDKConfigRepository> sdkConfigRepositoryProvider;

  /**
   * Stores references only; none of the providers is queried here, so building the factory has no
   * effect on the dependencies.
   */
  public SdkModule_ProvideIxsafenPresenterFactory(
      SdkModule module,
      Provider<AnalyticsInteractor> analyticsInteractorProvider,
      Provider<RuntimePermissionsManager> runtimePermissionsManagerProvider,
      Provider<LivenessIntroVideoRepository> livenessIntroVideoRepositoryProvider,
      Provider<DocumentConfigurationManager> documentConfigurationManagerProvider,
      Provider<SDKConfigRepository> sdkConfigRepositoryProvider) {
    this.module = module;
    this.analyticsInteractorProvider = analyticsInteractorProvider;
    this.runtimePermissionsManagerProvider = runtimePermissionsManagerProvider;
    this.livenessIntroVideoRepositoryProvider = livenessIntroVideoRepositoryProvider;
    this.documentConfigurationManagerProvider = documentConfigurationManagerProvider;
    this.sdkConfigRepositoryProvider = sdkConfigRepositoryProvider;
  }

  @Override
  public IxsafenPresenter get() {
    // Java evaluates the five arguments left to right, so the providers are asked in field order.
    // A failure in any of them stops the call before provideIxsafenPresenter runs and leaves
    // nothing half-built in this factory.
    IxsafenPresenter provided = module.provideIxsafenPresenter(analyticsInteractorProvider.get(), runtimePermissionsManagerProvider.get(), livenessIntroVideoRepositoryProvider.get(), documentConfigurationManagerProvider.get(), sdkConfigRepositoryProvider.get());
    NonNullCheck.checkNotNull(provided);
    return provided;
  }

  /**
   * Static counterpart to the constructor, returning the instance under the Factory type with its
   * arguments passed through unchanged.
   */
  public static Factory<IxsafenPresenter> create(
      SdkModule module,
      Provider<AnalyticsInteractor> analyticsInteractorProvider,
      Provider<RuntimePermissionsManager> runtimePermissionsManagerProvider,
      Provider<LivenessIntroVideoRepository> livenessIntroVideoRepositoryProvider,
      Provider<DocumentConfigurationManager> documentConfigurationManagerProvider,
      Provider<SDKConfigRepository> sdkConfigRepositoryProvider) {
    return new SdkModule_ProvideIxsafenPresenterFactory(module, analyticsInteractorProvider, runtimePermissionsManagerProvider, livenessIntroVideoRepositoryProvider, documentConfigurationManagerProvider, sdkConfigRepositoryProvider);
  }
}
