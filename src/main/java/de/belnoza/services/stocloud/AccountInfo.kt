/*
 * Bundles a username, its AccountType, and an optional lastBackup that defaults to null.
 */
package de.belnoza.services.stocloud

data class AccountInfo(
        val username: String,
        val type: AccountType,
        val lastBackup: Long? = null)
