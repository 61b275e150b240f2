/*
 * Gson-mapped JSON body that holds a phone number under key phone_number.
 */
package account.dto

import com.google.gson.annotations.SerializedName

internal data class MfaPhoneRegistrationBody(
    @SerializedName("phone_number") val phoneNumber: String
)
