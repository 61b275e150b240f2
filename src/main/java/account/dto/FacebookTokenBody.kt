/*
 * Gson-mapped JSON body that carries a token under key access_token.
 */
package account.dto

import com.google.gson.annotations.SerializedName

internal data class FacebookTokenBody(
    @SerializedName("access_token") val accessToken: String
)
