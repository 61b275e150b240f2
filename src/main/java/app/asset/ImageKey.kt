package app.asset

/**
 * Icons that hints and cards name by key; util.getIconRes maps each key to its drawable.
 */
enum class ImageKey {
    IC_ASSISTANT_WHITE_48DP,
    IC_BELNOZA_ACCOUNT_WHITE_48DP,
    IC_BELNOZA_OFFER_NOTIFICATION_RED_24DP,
    IC_LOCAL_ACTIVITY_WHITE_48DP,
}
