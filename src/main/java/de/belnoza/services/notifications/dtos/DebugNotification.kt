package de.belnoza.services.notifications.dtos

/**
 * DTO for debug notifications
 */
data class DebugNotification
(
        val id: Int = 1,
        val title: String,
        val message: String
)
