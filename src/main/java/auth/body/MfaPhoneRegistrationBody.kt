/*
 * Wraps a phone number string, which Gson maps to phone_number, the same shape as
 * MfaPhoneNumberChangeRequestBody.
 */
package auth.body

import com.google.gson.annotations.SerializedName

data class MfaPhoneRegistrationBody(
    @field:SerializedName("phone_number") val phoneNumber: String
)
