package app.location.wifi;

import de.belnoza.belnoza.library.services.location.BelnozaLocation;

import geo.LocationChecks;

/**
 * Takes the second pair when either of its locations passes the threshold check against the
 * first pair; otherwise keeps the first pair.
 */
public final class NearestLocationMerger implements io.reactivex.rxjava3.functions.BiFunction<LocationState, LocationState, LocationState> {
  public final long thresholdMeters;

  public NearestLocationMerger() {
    // The same threshold of 100 metres is passed to both isFartherThan checks in apply.
    this.thresholdMeters = 100;
  }

  @Override
  public LocationState apply(LocationState a, LocationState b) {
    // Null inputs are rejected before any location field is read.
    if (a == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "<name for destructuring parameter 0>");
      throw null;
    }
    if (b == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "<name for destructuring parameter 1>");
      throw null;
    }
    BelnozaLocation locationA = a.getDeviceLocation();
    BelnozaLocation locationB = b.getDeviceLocation();
    boolean locationChanged =
        LocationChecks.isFartherThan(locationA, locationB, this.thresholdMeters);

    BelnozaLocation wifiLocationA = a.getWifiLocation();
    BelnozaLocation wifiLocationB = b.getWifiLocation();
    boolean wifiLocationChanged =
        LocationChecks.isFartherThan(wifiLocationA, wifiLocationB, this.thresholdMeters);

    // If either the device check or the wifi check passes, both of b's locations are taken.
    // Otherwise both of a's are kept, so device and wifi locations always come from the same
    // input.
    if (locationChanged || wifiLocationChanged) {
      return new LocationState(locationB, wifiLocationB);
    } else {
      return new LocationState(locationA, wifiLocationA);
    }
  }
}
