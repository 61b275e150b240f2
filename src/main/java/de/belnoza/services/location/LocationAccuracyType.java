/*
 * Lists three accuracy levels a location can have, from none to GPS.
 */
package de.belnoza.services.location;

public enum LocationAccuracyType {

    NONE,
    COARSE_WIFI,
    EXACT_GPS

}
