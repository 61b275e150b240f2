/*
 * Holds the name of a Facebook recovery credential, keyed "name".
 */
package de.belnoza.services.account.identity_service

import unnamed.alc

data class RecoveryCredentialFacebook (
    @alc(a = "name") val name: String
)
