/*
 * Wraps an MFA code string, which Gson maps to mfa_code, the same shape as
 * ConfirmMfaOtpRequestBody.
 */
package auth.body

import com.google.gson.annotations.SerializedName

data class MfaPhoneNumberChangeRequestConfirmBody(
    @field:SerializedName("mfa_code") val mfaCode: String
)
