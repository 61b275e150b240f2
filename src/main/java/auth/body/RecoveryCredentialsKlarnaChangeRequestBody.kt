/*
 * Wraps a token string, which Gson maps to id_token under the property name klarnaIdToken.
 */
package auth.body

import com.google.gson.annotations.SerializedName

data class RecoveryCredentialsKlarnaChangeRequestBody(
    @field:SerializedName("id_token") val klarnaIdToken: String
)
