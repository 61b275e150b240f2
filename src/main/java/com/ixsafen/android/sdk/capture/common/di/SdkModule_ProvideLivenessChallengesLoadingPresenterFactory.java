/*
 * Supplies a LivenessChallengesLoadingPresenter that SdkModule builds from a
 * LivenessChallengesRepository. The repository is taken from repositoryProvider only when get()
 * runs, so the factory can be created before that provider has produced anything.
 */
package com.ixsafen.android.sdk.capture.common.di;

import checks.NonNullCheck;

import com.ixsafen.android.sdk.capture.ui.camera.liveness.challenges.LivenessChallengesRepository;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.challenges.loading.LivenessChallengesLoadingPresenter;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvideLivenessChallengesLoadingPresenterFactory implements Factory<LivenessChallengesLoadingPresenter> {
    private final SdkModule module;
    private final Provider<LivenessChallengesRepository> repositoryProvider;

    public SdkModule_ProvideLivenessChallengesLoadingPresenterFactory(SdkModule module, Provider<LivenessChallengesRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public LivenessChallengesLoadingPresenter get() {
        // The result is passed through NonNullCheck.checkNotNull and then returned as the same
        // reference, and no copy or cache is kept between calls.
        LivenessChallengesLoadingPresenter provided = module.provideLivenessChallengesLoadingPresenter(repositoryProvider.get());
        NonNullCheck.checkNotNull(provided);
        return provided;
    }

    public static Factory<LivenessChallengesLoadingPresenter> create(SdkModule module, Provider<LivenessChallengesRepository> repositoryProvider) {
        return new SdkModule_ProvideLivenessChallengesLoadingPresenterFactory(module, repositoryProvider);
    }
}
