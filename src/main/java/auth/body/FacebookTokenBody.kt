/*
 * Wraps an access token string, which Gson maps to the JSON key access_token.
 */
package auth.body

import com.google.gson.annotations.SerializedName

data class FacebookTokenBody(@field:SerializedName("access_token") val accessToken: String)
