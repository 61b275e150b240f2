/*
 * Lists when a push notification may be shown, each paired via alc with a string.
 */
package de.belnoza.services.fcm.dtos

import unnamed.alc

enum class DisplayCondition {
    @alc(a = "if_unread")
    IF_UNREAD,
    @alc(a = "if_visible")
    IF_VISIBLE,
    @alc(a = "always")
    ALWAYS,
    @alc(a = "never")
    NEVER
}
