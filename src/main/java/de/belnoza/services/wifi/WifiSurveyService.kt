/*
 * Scans nearby WiFi networks, emitting a list or nothing at all.
 */
package de.belnoza.services.wifi

import unnamed.Maybe

interface WifiSurveyService {

    fun scanForWifi(): Maybe<List<WifiInfo>>

}
