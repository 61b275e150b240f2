/*
 * Pairs a non-null user id with its non-null secret.
 */
package de.belnoza.services.account.identity_service

import unnamed.alc

data class UserCredentials(
    @alc(a = "user_id") val user_id: String,
    @alc(a = "user_secret") val user_secret: String
)
