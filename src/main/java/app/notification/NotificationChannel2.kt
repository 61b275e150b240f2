package app.notification

/**
 * The app's notification channels, each with the id it is created under. channels finds a channel
 * by that id.
 */
enum class NotificationChannel2(val id: String) {
    GENERAL("general"),
    LOYALTY_CARD("loyalty_card"),
    OFFERS("offers"),
    CARD_ASSISTANT("card_assistant"),
    GIFT_CARD("gift_card"),
    DEBUG("debug");

    companion object {
        val channels: Map<String, NotificationChannel2> = entries.associateBy { it.id }
    }
}
