/*
 * Holds the name of a phone number recovery credential, keyed "name".
 */
package de.belnoza.services.account.identity_service

import unnamed.alc

data class RecoveryCredentialPhoneNumber (
    @alc(a = "name") val name: String
)
