/*
 * Gson-mapped body in which the Kotlin field googleIdToken is written as key id_token.
 */
package account.dto

import com.google.gson.annotations.SerializedName

internal data class RecoveryCredentialsGoogleChangeRequestBody(
    @SerializedName("id_token") val googleIdToken: String
)
