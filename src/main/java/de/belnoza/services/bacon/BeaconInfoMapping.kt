/*
 * Converts an AltBeacon Beacon into a BeaconInfo, taking the three identifiers as strings and the
 * value of j() as the signal strength. An infinite distance is logged and stored as null, so
 * BeaconInfo.distance is never infinite.
 */
@file:JvmName("BeaconInfoKt")

package de.belnoza.services.bacon

import org.altbeacon.beacon.Beacon
import unnamed.DiagnosticLog

fun Beacon.mapToBeaconInfo(): BeaconInfo {
    val distance: Double?
    if (this.distance.isInfinite()) {
        distance = null
        DiagnosticLog.info(IllegalArgumentException("distance infinite"), "the distance between to the beacon and the device seems to be infinite")
    } else {
        distance = this.distance
    }
    val proximityUuid = this.id1.toString()
    val major = this.id2.toString()
    val minor = this.id3.toString()
    val signalStrength = this.j()
    return BeaconInfo(proximityUuid, major, minor, signalStrength, distance)
}
