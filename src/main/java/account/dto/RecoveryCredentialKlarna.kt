/*
 * Gson-mapped JSON object with one email string under key email_address.
 */
package account.dto

import com.google.gson.annotations.SerializedName

internal data class RecoveryCredentialKlarna(
    @SerializedName("email_address") val email: String
)
