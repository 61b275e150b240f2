/*
 * Holds one optional credential per recovery channel (email, Google, Facebook, phone number); any
 * channel can be null.
 */
package de.belnoza.services.account.identity_service

import unnamed.alc

data class RecoveryCredentialsState(
    @alc(a = "email") val email: RecoveryCredentialEmail?,
    @alc(a = "google") val google: RecoveryCredentialGoogle?,
    @alc(a = "facebook") val facebook: RecoveryCredentialFacebook?,
    @alc(a = "phone_number") val phone: RecoveryCredentialPhoneNumber?
)
