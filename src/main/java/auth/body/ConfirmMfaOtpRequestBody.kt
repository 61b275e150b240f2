/*
 * Wraps a single MFA code string, which Gson maps to the JSON key mfa_code.
 */
package auth.body

import com.google.gson.annotations.SerializedName

data class ConfirmMfaOtpRequestBody(@field:SerializedName("mfa_code") val mfaCode: String)
