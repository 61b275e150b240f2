/*
 * Supplies a LivenessChallengesRepository that SdkModule builds from an IxsafenApiService and a
 * LivenessChallengesTransformer. Both inputs are pulled from their providers only inside get(), so
 * create and the constructor just record the three references.
 */
package com.ixsafen.android.sdk.capture.common.di;

import checks.NonNullCheck;

import com.ixsafen.android.sdk.capture.network.IxsafenApiService;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.challenges.LivenessChallengesRepository;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.challenges.LivenessChallengesTransformer;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvideLivenessChallengesRepositoryFactory implements Factory<LivenessChallengesRepository> {
    private final SdkModule module;
    private final Provider<IxsafenApiService> ixsafenApiServiceProvider;
    private final Provider<LivenessChallengesTransformer> livenessChallengesTransformerProvider;

    public SdkModule_ProvideLivenessChallengesRepositoryFactory(SdkModule module, Provider<IxsafenApiService> ixsafenApiServiceProvider, Provider<LivenessChallengesTransformer> livenessChallengesTransformerProvider) {
        this.module = module;
        this.ixsafenApiServiceProvider = ixsafenApiServiceProvider;
        this.livenessChallengesTransformerProvider = livenessChallengesTransformerProvider;
    }

    @Override
    public LivenessChallengesRepository get() {
        // Java evaluates arguments left to right, so the API service provider is asked first and
        // the transformer provider second. If the first throws, the second is never called and the
        // module method is not reached.
        LivenessChallengesRepository provided = module.provideLivenessChallengesRepository(ixsafenApiServiceProvider.get(), livenessChallengesTransformerProvider.get());
        NonNullCheck.checkNotNull(provided);
        return provided;
    }

    /**
     * Returns a new factory on every call, so two factories made from the same module and
     * providers still call the module separately.
     */
    public static Factory<LivenessChallengesRepository> create(SdkModule module, Provider<IxsafenApiService> ixsafenApiServiceProvider, Provider<LivenessChallengesTransformer> livenessChallengesTransformerProvider) {
        return new SdkModule_ProvideLivenessChallengesRepositoryFactory(module, ixsafenApiServiceProvider, livenessChallengesTransformerProvider);
    }
}
