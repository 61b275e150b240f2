/*
 * Holds an account's id, its secret and whether it is registered.
 */
package de.belnoza.services.account.dtos

import de.belnoza.common.data.AccountId

data class Account(val id: AccountId, val secret: String, val isRegistered: Boolean)
