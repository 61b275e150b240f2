/*
 * Holds three providers for the coupon detail screen: an event sink, a points service and an
 * AlreLin service.
 */
package app.coupondetail;

import app.alrelin.AlreLinService;
import app.provider.Provider2;
import app.tracking.EventSink;

import points.PointsService;

public final class CouponDetailDependencies {
  public final Provider2<EventSink> dataProvider;
  public final Provider2<PointsService> trackerProvider;
  public final Provider2<AlreLinService> couponProvider;

  /**
   * The constructor only stores the providers and resolves none of them.
   */
  public CouponDetailDependencies(Provider2<EventSink> provider, Provider2<PointsService> provider2, Provider2<AlreLinService> provider3) {
    this.dataProvider = provider;
    this.trackerProvider = provider2;
    this.couponProvider = provider3;
  }
}
