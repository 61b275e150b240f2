/*
 * Gson-mapped JSON response that holds a token under key mfa_token.
 */
package account.dto

import com.google.gson.annotations.SerializedName

internal data class ConfirmMfaOtpResponseBody(
    @SerializedName("mfa_token") val mfaToken: String
)
