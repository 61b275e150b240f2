/*
 * Pull modes a push can request, each paired via alc with a string.
 */
package de.belnoza.services.fcm.dtos

import unnamed.alc

enum class Mode {
    @alc(a = "none")
    NONE,
    @alc(a = "full_sync")
    FULL_SYNC,
    @alc(a = "urls_only")
    URLS_ONLY

}
