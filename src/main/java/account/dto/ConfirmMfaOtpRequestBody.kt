/*
 * Gson-mapped JSON body that carries the MFA code under key mfa_code.
 */
package account.dto

import com.google.gson.annotations.SerializedName

internal data class ConfirmMfaOtpRequestBody(
    @SerializedName("mfa_code") val mfaCode: String
)
