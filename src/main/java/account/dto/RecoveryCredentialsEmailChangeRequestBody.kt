/*
 * Gson-mapped JSON body that sends an email string under key email.
 */
package account.dto

import com.google.gson.annotations.SerializedName

internal data class RecoveryCredentialsEmailChangeRequestBody(
    @SerializedName("email") val email: String
)
