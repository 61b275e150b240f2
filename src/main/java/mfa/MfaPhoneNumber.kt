package mfa

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName string is "phone_number", not the property name phoneNumber.
 */
data class MfaPhoneNumber(
    @field:SerializedName("phone_number") val phoneNumber: String
)
