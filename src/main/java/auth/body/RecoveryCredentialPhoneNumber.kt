/*
 * Holds one name string, which Gson maps to the JSON key name.
 */
package auth.body

import com.google.gson.annotations.SerializedName

data class RecoveryCredentialPhoneNumber(
    @field:SerializedName("name") val name: String
)
