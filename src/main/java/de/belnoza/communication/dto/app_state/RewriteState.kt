/*
 * Immutable pair of version and url strings, both required and non-null.
 */
package de.belnoza.communication.dto.app_state

import unnamed.alc

data class RewriteState(@alc(a = "version") val version: String,
                        @alc(a = "url") val url: String)
