/*
 * Builds WalkInFenceActionHandler instances whose only dependency is an avs of Analytics, made by
 * passing the stored bkl of Analytics to avw.b. The Analytics supplier is never asked for a value
 * here, so nothing is fetched at build time.
 */
package de.belnoza.services.walkin;

import de.belnoza.services.analytics.Analytics;

import unnamed.avs;
import unnamed.avw;
import unnamed.avx;
import unnamed.bkl;

public final class WalkInFenceActionHandler_Factory implements avx<WalkInFenceActionHandler> {
  private final bkl<Analytics> analyticsProvider;

  public WalkInFenceActionHandler_Factory(bkl<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public WalkInFenceActionHandler get() {
    return provideInstance(analyticsProvider);
  }

  public static WalkInFenceActionHandler provideInstance(
      bkl<Analytics> analyticsProvider) {
    // Each call wraps the supplier again and returns a new handler.
    return new WalkInFenceActionHandler(avw.b(analyticsProvider));
  }

  public static WalkInFenceActionHandler_Factory create(
      bkl<Analytics> analyticsProvider) {
    return new WalkInFenceActionHandler_Factory(analyticsProvider);
  }

  public static WalkInFenceActionHandler newWalkInFenceActionHandler(avs<Analytics> analytics) {
    return new WalkInFenceActionHandler(analytics);
  }
}
