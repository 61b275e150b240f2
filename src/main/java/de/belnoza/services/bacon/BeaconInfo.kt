/*
 * Holds one detected beacon; signal strength and distance may be null.
 */
package de.belnoza.services.bacon

data class BeaconInfo(val proximityUuid: String, val major: String, val minor: String, val signalStrength: Int?, val distance: Double?)
