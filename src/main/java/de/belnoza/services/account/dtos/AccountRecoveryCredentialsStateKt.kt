/*
 * Picks the first non-null credential in email, Google, Facebook, phone-number order. A credential
 * counts as available when any field is set.
 */
@file:JvmName("AccountRecoveryCredentialsStateKt")

package de.belnoza.services.account.dtos

fun AccountRecoveryCredentialsState.firstRecoveryCredential(): LinkedAccount? =
        email ?: google ?: facebook ?: phoneNumber

fun AccountRecoveryCredentialsState.atLeastOneCredentialAvailable() =
        firstRecoveryCredential() != null
