/*
 * Gson-mapped JSON body that sends the one-time password under key otp.
 */
package account.dto

import com.google.gson.annotations.SerializedName

internal data class RecoveryCredentialsEmailChangeRequestConfirmBody(
    @SerializedName("otp") val otp: String
)
