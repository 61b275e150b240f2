/*
 * Gson-mapped body in which the Kotlin field klarnaIdToken is written as key id_token.
 */
package account.dto

import com.google.gson.annotations.SerializedName

internal data class RecoveryCredentialsKlarnaChangeRequestBody(
    @SerializedName("id_token") val klarnaIdToken: String
)
