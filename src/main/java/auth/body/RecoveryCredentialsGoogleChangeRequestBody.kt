/*
 * Wraps a token string, which Gson maps to id_token under the property name googleIdToken.
 */
package auth.body

import com.google.gson.annotations.SerializedName

data class RecoveryCredentialsGoogleChangeRequestBody(
    @field:SerializedName("id_token") val googleIdToken: String
)
