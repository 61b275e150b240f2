/*
 * Exposes SdkModule.provideSdkContext as a Factory of Android Context, calling the module method
 * on each get() and keeping only the module reference.
 */
package com.ixsafen.android.sdk.capture.common.di;

import preconditions.NonNullCheck;

import android.content.Context;

import com.ixsafen.dagger.internal.Factory;

public final class SdkModule_ProvideSdkContextFactory implements Factory<Context> {
  private final SdkModule module;

  public SdkModule_ProvideSdkContextFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Any sharing of the Context across callers comes from the module, not from this class.
    Context provided = module.provideSdkContext();
    NonNullCheck.checkNotNull(provided);
    return provided;
  }

  public static Factory<Context> create(SdkModule module) {
    return new SdkModule_ProvideSdkContextFactory(module);
  }
}
