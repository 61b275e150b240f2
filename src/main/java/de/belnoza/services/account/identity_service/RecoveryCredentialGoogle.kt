/*
 * Holds a Google credential's name and an optional email address.
 */
package de.belnoza.services.account.identity_service

import unnamed.alc

data class RecoveryCredentialGoogle (
    @alc(a = "name") val name: String,
    @alc(a = "email_address") val email: String?
)
