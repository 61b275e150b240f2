/*
 * Carries a phone number, which Gson maps to the JSON key "phone_number".
 */
package de.belnoza.services.account.dtos.mfa

import com.google.gson.annotations.SerializedName

data class MfaPhoneNumber(
    @SerializedName(value = "phone_number") val phone_number: String
)
