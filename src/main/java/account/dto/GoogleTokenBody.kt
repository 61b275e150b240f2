/*
 * Gson-mapped JSON body that carries a token string under key id_token.
 */
package account.dto

import com.google.gson.annotations.SerializedName

internal data class GoogleTokenBody(
    @SerializedName("id_token") val idToken: String
)
