/*
 * Gson-mapped JSON body that sends the confirming code under key mfa_code.
 */
package account.dto

import com.google.gson.annotations.SerializedName

internal data class MfaPhoneNumberChangeRequestConfirmBody(
    @SerializedName("mfa_code") val mfaCode: String
)
