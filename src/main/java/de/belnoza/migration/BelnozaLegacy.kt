/*
 * Reports whether the given preferences still hold the old cloud-type key from before sync.
 */
package de.belnoza.migration

import android.content.SharedPreferences

object BelnozaLegacy {

    private const val PrefKeyBelnozaCloudType = "stocloud_type"

    fun wasLoggedInPreSync(sharedPreferences: SharedPreferences): Boolean {
        return sharedPreferences.contains(PrefKeyBelnozaCloudType)
    }

}
