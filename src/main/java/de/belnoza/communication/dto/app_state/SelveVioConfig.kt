package de.belnoza.communication.dto.app_state

import com.google.gson.annotations.SerializedName

/**
 * represents the server-sent dynamic properties for the SelveVio feature
 */
data class SelveVioConfig(
    @SerializedName("android")
    val android: AndroidSelveVioConfig
)
