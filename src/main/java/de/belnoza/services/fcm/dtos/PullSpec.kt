/*
 * Holds a push's pull mode, with header URLs defaulting to an empty list.
 */
package de.belnoza.services.fcm.dtos

import unnamed.alc

data class PullSpec(
        @alc(a = "mode") val mode: Mode,
        @alc(a = "headers_urls") val headers_urls: List<String> = emptyList())
