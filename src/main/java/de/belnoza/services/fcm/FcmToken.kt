/*
 * Wraps the raw registration token string in its own type.
 */
package de.belnoza.services.fcm

data class FcmToken(val value: String)
