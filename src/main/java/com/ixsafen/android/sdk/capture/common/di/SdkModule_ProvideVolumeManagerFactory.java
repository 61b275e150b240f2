/*
 * Produces VolumeManager objects by feeding an Android AudioManager from its provider into
 * SdkModule.provideVolumeManager. No AudioManager is fetched until get() runs.
 */
package com.ixsafen.android.sdk.capture.common.di;

import preconditions.NonNullCheck;

import android.media.AudioManager;

import com.ixsafen.android.sdk.capture.audio.VolumeManager;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvideVolumeManagerFactory implements Factory<VolumeManager> {
  private final SdkModule module;

  private final Provider<AudioManager> audioManagerProvider;

  public SdkModule_ProvideVolumeManagerFactory(
      SdkModule module,
      Provider<AudioManager> audioManagerProvider) {
    this.module = module;
    this.audioManagerProvider = audioManagerProvider;
  }

  @Override
  public VolumeManager get() {
    // The AudioManager provider is queried on every call, so any caching of the AudioManager
    // belongs to that provider. The result then goes through NonNullCheck.checkNotNull.
    VolumeManager provided = module.provideVolumeManager(audioManagerProvider.get());
    NonNullCheck.checkNotNull(provided);
    return provided;
  }

  public static Factory<VolumeManager> create(
      SdkModule module,
      Provider<AudioManager> audioManagerProvider) {
    return new SdkModule_ProvideVolumeManagerFactory(module, audioManagerProvider);
  }
}
