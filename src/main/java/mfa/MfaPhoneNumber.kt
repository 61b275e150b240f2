package mfa

import com.google.gson.annotations.SerializedName

/**
 * The b_2 string is "phone_number", not the property name phoneNumber.
 */
data class MfaPhoneNumber(
    @field:SerializedName("phone_number") val phoneNumber: String
)
