/*
 * Holds one scanned network's SSID and its signal strength level.
 */
package de.belnoza.services.wifi

data class WifiInfo(
        val SSID: String,
        val signalStrength: Int)
