/*
 * Wraps a one-time password string, which Gson maps to the JSON key otp.
 */
package auth.body

import com.google.gson.annotations.SerializedName

data class RecoveryCredentialsEmailChangeRequestConfirmBody(
    @field:SerializedName("otp") val otp: String
)
