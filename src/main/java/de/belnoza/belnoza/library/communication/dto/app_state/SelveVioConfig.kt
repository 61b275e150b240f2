/*
 * Gson wrapper holding the Android settings under the JSON key "android".
 */
package de.belnoza.belnoza.library.communication.dto.app_state

import com.google.gson.annotations.SerializedName

data class SelveVioConfig(
    @SerializedName("android")
    val android: AndroidSelveVioConfig
) {
}
