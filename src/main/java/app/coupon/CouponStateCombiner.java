/*
 * Combines a coupon and its state into an optional AlreLin. The result is None unless
 * HashUtils.validOrNull accepts the coupon.
 */
package app.coupon;

import app.cardtype.HashUtils;
import app.core.kotlin.Intrinsics;
import app.functions.ThrowingBiFunction;

import common.monad.Option;

import sync.SyncedData;

public final class CouponStateCombiner implements ThrowingBiFunction {
  @Override
  public final Object apply(Object obj, Object obj2) {
    SyncedData syncedData = (SyncedData) obj;
    SyncedData syncedData2 = (SyncedData) obj2;
    Intrinsics.checkNotNullParameter(syncedData, "coupon");
    Intrinsics.checkNotNullParameter(syncedData2, "state");

    // Only the coupon decides between Some and None. If the state fails the same check, it is
    // passed on as null inside the AlreLin.
    final SyncedData userCoupon = HashUtils.validOrNull(syncedData);
    if (userCoupon != null) {
      Option.Companion.getClass();
      return new Option.Some<>(new AlreLin(userCoupon, HashUtils.validOrNull(syncedData2)));
    }
    Option.Companion.getClass();
    return Option.None.NONE;
  }
}
