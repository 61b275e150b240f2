/*
 * Holds a Facebook access token, annotated with the "access_token" key name.
 */
package de.belnoza.services.account.identity_service

import unnamed.alc

data class FacebookTokenBody (
    @alc(a = "access_token") val access_token: String
)
