/*
 * Sync account credentials, with a digest computed from id and secret.
 */
package app.sync

import app.cardtype.HashUtils

data class Account2(
    val id: String,
    val secret: String
) {

    val digest = HashUtils.hash(id, secret)

    override fun toString(): String = "Account(id=$id, secret=$secret)"
}
