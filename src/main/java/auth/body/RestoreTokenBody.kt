/*
 * Wraps a nullable restore token string, which Gson maps to the JSON key restore_token.
 */
package auth.body

import com.google.gson.annotations.SerializedName

data class RestoreTokenBody(@field:SerializedName("restore_token") val restoreToken: String?)
