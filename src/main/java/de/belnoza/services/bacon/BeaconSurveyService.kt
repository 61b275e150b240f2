/*
 * Declares beacon scanning that yields lists of BeaconInfo through a bak.
 */
package de.belnoza.services.bacon

import unnamed.bak

interface BeaconSurveyService {

    fun scanForBeacons(): bak<List<BeaconInfo>>

}
