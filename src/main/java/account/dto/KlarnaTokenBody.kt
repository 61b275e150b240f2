/*
 * Gson-mapped JSON body that carries one id_token string, the same shape as GoogleTokenBody.
 */
package account.dto

import com.google.gson.annotations.SerializedName

internal data class KlarnaTokenBody(
    @SerializedName("id_token") val idToken: String
)
