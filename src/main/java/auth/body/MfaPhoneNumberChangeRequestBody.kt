/*
 * Wraps a phone number string, which Gson maps to the JSON key phone_number.
 */
package auth.body

import com.google.gson.annotations.SerializedName

data class MfaPhoneNumberChangeRequestBody(
    @field:SerializedName("phone_number") val phoneNumber: String
)
