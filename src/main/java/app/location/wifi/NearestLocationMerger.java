package app.location.wifi;

import de.belnoza.belnoza.library.services.location.BelnozaLocation;

import geo.LocationChecks;

/**
 * Takes the second pair when either of its locations passes the threshold check against the
 * first pair; otherwise keeps the first pair.
 */
public final class NearestLocationMerger implements io.reactivex.rxjava3.functions.BiFunction {
  public final long maxAgeMillis;

  public NearestLocationMerger() {
    // The same threshold of 100 is passed to both isFartherThan checks in apply.
    this.maxAgeMillis = 100;
  }

  @Override
  public Object apply(Object o, Object o1) {
    LocationState a = (LocationState) o;
    LocationState b = (LocationState) o1;
    // Null inputs are rejected before any location field is read.
    if (a == null) {
      o60.l_2.q("<name for destructuring parameter 0>");
      throw null;
    }
    if (b == null) {
      o60.l_2.q("<name for destructuring parameter 1>");
      throw null;
    }
    BelnozaLocation locationA = a.deviceLocation;
    BelnozaLocation locationB = b.deviceLocation;
    long threshold = this.maxAgeMillis;
    boolean sameLocation =
        LocationChecks.isFartherThan(locationA, locationB, threshold);

    BelnozaLocation wifiLocationA = a.wifiLocation;
    BelnozaLocation wifiLocationB = b.wifiLocation;
    long threshold2 = this.maxAgeMillis;
    boolean wifiSameLocation =
        LocationChecks.isFartherThan(wifiLocationA, wifiLocationB, threshold2);

    // If either the device check or the wifi check passes, both of b's locations are taken.
    // Otherwise both of a's are kept, so device and wifi locations always come from the same
    // input.
    if (sameLocation || wifiSameLocation) {
      return new LocationState(locationB, wifiLocationB);
    } else {
      return new LocationState(locationA, wifiLocationA);
    }
  }
}
