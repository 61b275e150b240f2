/*
 * Wraps an ID token string under id_token, the same JSON shape as GoogleTokenBody.
 */
package auth.body

import com.google.gson.annotations.SerializedName

data class KlarnaTokenBody(@field:SerializedName("id_token") val idToken: String)
