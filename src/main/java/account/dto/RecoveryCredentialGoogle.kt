/*
 * Gson-mapped JSON object with a required name, plus an email_address that is null when absent.
 */
package account.dto

import com.google.gson.annotations.SerializedName

internal data class RecoveryCredentialGoogle(
    @SerializedName("name") val name: String,
    @SerializedName("email_address") val email: String?
)
