/*
 * Wraps a restore token read from the restore_token JSON key, compares tokens by value and formats
 * one for a request header.
 */
package accountrecovery

import com.google.gson.annotations.SerializedName

class RestoreToken(@SerializedName("restore_token") private val token: String) {

    fun toHeaderValue(): String {
        // Puts the scheme word and a space before the token, so the token abc becomes
        // ExampleRestoreToken abc.
        return "ExampleRestoreToken $token"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RestoreToken) return false

        if (token != other.token) return false

        return true
    }

    override fun hashCode(): Int {
        return token.hashCode()
    }

    override fun toString(): String {
        return token
    }
}
