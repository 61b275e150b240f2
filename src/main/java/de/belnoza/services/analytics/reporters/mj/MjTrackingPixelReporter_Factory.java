/*
 * Builds MjTrackingPixelReporter objects from a Context provider. get() goes through
 * provideInstance, which takes a Context from the provider and constructs a new reporter on every
 * call, so nothing is cached here. The reporter it returns has not had init called.
 * newMjTrackingPixelReporter serves callers that already hold a Context.
 */
package de.belnoza.services.analytics.reporters.mj;

import android.content.Context;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class MjTrackingPixelReporter_Factory implements ObjectFactory<MjTrackingPixelReporter> {
  private final ObjectProvider<Context> ctxProvider;

  public MjTrackingPixelReporter_Factory(ObjectProvider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public MjTrackingPixelReporter get() {
    return provideInstance(ctxProvider);
  }

  /**
   * Static so that the same construction path can be used without a factory instance; each call
   * creates a separate reporter.
   */
  public static MjTrackingPixelReporter provideInstance(ObjectProvider<Context> ctxProvider) {
    return new MjTrackingPixelReporter(ctxProvider.get());
  }

  public static MjTrackingPixelReporter_Factory create(ObjectProvider<Context> ctxProvider) {
    return new MjTrackingPixelReporter_Factory(ctxProvider);
  }

  public static MjTrackingPixelReporter newMjTrackingPixelReporter(Context ctx) {
    return new MjTrackingPixelReporter(ctx);
  }
}
