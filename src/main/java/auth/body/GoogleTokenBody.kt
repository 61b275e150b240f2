/*
 * Wraps an ID token string, which Gson maps to the JSON key id_token.
 */
package auth.body

import com.google.gson.annotations.SerializedName

data class GoogleTokenBody(@field:SerializedName("id_token") val idToken: String)
