package deeplink

/**
 * Tab of the main screen that a deep link opens.
 */
enum class DeepLinkCategory {
    LOYALTY_CARDS,
    OFFERS,
    GIFT_CARDS,
    SETTINGS
}
