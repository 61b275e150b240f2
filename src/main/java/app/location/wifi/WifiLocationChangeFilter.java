/*
 * Decides whether a new wifi location should replace the sync location, and stores it in the
 * service's location storage when it should. An empty wifi option gives false. Otherwise the
 * result is true when isNewerBy with SYNC_LOCATION_MAX_AGE holds, or when isNewerBy with 60000 and
 * isFartherThan with 2000 both hold. Both locations are logged on every call.
 */
package app.location.wifi;

import de.belnoza.belnoza.library.services.location.BelnozaLocation;

import app.util.monad.Option;
import geo.LocationChecks;

public final class WifiLocationChangeFilter implements io.reactivex.rxjava3.functions.BiFunction<Option, Option, Boolean> {
  public final LocationServiceImpl service;

  public WifiLocationChangeFilter(LocationServiceImpl service) {
    this.service = service;
  }

  @Override
  public Boolean apply(Option wifiLocation, Option syncLocation) {
    LocationServiceImpl service = this.service;

    if (service == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "this$0");
      throw null;
    }
    if (wifiLocation == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "wifiLocation");
      throw null;
    }
    if (syncLocation == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "syncLocation");
      throw null;
    }
    app.logging.Logger2.i("LocationServiceImpl wifi current location " + wifiLocation.getOrNull());
    app.logging.Logger2.i("LocationServiceImpl wifi sync location " + syncLocation.getOrNull());
    // An empty wifi option ends the check with false and stores nothing. An empty sync option
    // still reaches the checks, as null.
    if (wifiLocation.getOrNull() == null) {
      return false;
    }

    boolean sameLocationGivenOfflineCapabilities = LocationChecks.isNewerBy(
            (BelnozaLocation) wifiLocation.getOrNull(),
            (BelnozaLocation) syncLocation.getOrNull(), LocationServiceImpl.SYNC_LOCATION_MAX_AGE);
    boolean sameLocationGivenError = LocationChecks.isNewerBy(
            (BelnozaLocation) wifiLocation.getOrNull(),
            (BelnozaLocation) syncLocation.getOrNull(), 1000 * 60);
    boolean wifiLocationChanged = LocationChecks.isFartherThan(
            (BelnozaLocation) wifiLocation.getOrNull(),
            (BelnozaLocation) syncLocation.getOrNull(), 2000);

    // The second route needs both checks. A wifi location that passes isNewerBy with 60000 but is
    // within 2000 of the sync location is rejected unless the first check passes.
    boolean travelledAfterBooting = sameLocationGivenError && wifiLocationChanged;
    if (!sameLocationGivenOfflineCapabilities && !travelledAfterBooting) {
      return false;
    }

    app.logging.Logger2.i(
            "LocationServiceImpl changed wifi location! " + wifiLocation.getOrNull());
    BelnozaLocation location = (BelnozaLocation) wifiLocation.getOrNull();
    service.locationStorage.store(location);
    return true;
  }
}
