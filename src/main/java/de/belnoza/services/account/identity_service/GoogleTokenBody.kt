/*
 * Holds a Google id token, annotated with the "id_token" key name.
 */
package de.belnoza.services.account.identity_service

import unnamed.alc

data class GoogleTokenBody (
    @alc(a = "id_token") val id_token: String
)
