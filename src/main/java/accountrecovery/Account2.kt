/*
 * Holds an account's id, secret and registration flag as a value type whose equality and hash both
 * cover all three fields.
 */
package accountrecovery

import de.belnoza.common.data.AccountId

class Account(
    val id: AccountId,
    val secret: String,
    val registered: Boolean,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Account) return false

        if (id != other.id) return false
        if (secret != other.secret) return false
        if (registered != other.registered) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Combines the field hashes with multiplier 31, so accounts that are equal under equals
        // always share a hash, as hash-based sets and maps require.
        result = 31 * result + secret.hashCode()
        result = 31 * result + registered.hashCode()
        return result
    }

    override fun toString(): String {
        return "Account(" +
                "id=$id, " +
                "secret=$secret, " +
                "isRegistered=$registered" +
                ")"
    }
}
