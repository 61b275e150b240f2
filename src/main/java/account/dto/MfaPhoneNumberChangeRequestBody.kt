/*
 * Gson-mapped JSON body that sends a phone number under key phone_number.
 */
package account.dto

import com.google.gson.annotations.SerializedName

internal data class MfaPhoneNumberChangeRequestBody(
    @SerializedName("phone_number") val phoneNumber: String
)
