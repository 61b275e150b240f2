/*
 * Supplies a LivenessIntroVideoAPI on request by passing a Retrofit from the injected provider to
 * the module's provideLivenessIntroVideoAPI method; create is a static shortcut for the
 * constructor.
 */
package com.ixsafen.android.sdk.capture.common.di.network;

import util.NonNullCheck;

import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoAPI;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideLivenessIntroVideoAPIFactory implements Factory<LivenessIntroVideoAPI> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideLivenessIntroVideoAPIFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LivenessIntroVideoAPI get() {
    // Nothing is cached here, so every get call pulls a Retrofit from the provider and asks the
    // module again; the result goes through NonNullCheck.requireNonNull before it is returned.
    LivenessIntroVideoAPI api = module.provideLivenessIntroVideoAPI(retrofitProvider.get());
    NonNullCheck.requireNonNull(api);
    return api;
  }

  public static Factory<LivenessIntroVideoAPI> create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideLivenessIntroVideoAPIFactory(module, retrofitProvider);
  }
}
