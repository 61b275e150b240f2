/*
 * Holds one MFA token string, which Gson maps to the JSON key mfa_token.
 */
package auth.body

import com.google.gson.annotations.SerializedName

data class ConfirmMfaOtpResponseBody(@field:SerializedName("mfa_token") val mfaToken: String)
