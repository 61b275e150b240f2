package notifications

/**
 * Where an app start or an opened screen came from. [value] is the "source" query parameter of the
 * app's own deep links and the label sent with analytics events.
 */
enum class NotificationSource(val value: String) {
    NOTIFICATION("notification"),
    LOCATION_NOTIFICATION("location_notification"),
    OFFER_LOCATION_NOTIFICATION("offer_location_notification"),
    ACTIVATION_NOTIFICATION_FIRST_CARD_ADD("activation_notification_first_card_add"),
    REACTIVATION_NOTIFICATION_INACTIVE_USER("reactivation_notification_inactive_user"),
    OFFER_REDIRECT("offer_redirect"),
    URL_SCHEME("url_scheme"),
    ADD_TO_APP("add_to_app"),
    APP_ICON_ACTION("app_icon_action"),
    BARCODE_SCAN("barcode_scan"),
    CARD_ASSISTANT("card_assistant"),
    GOOGLE_SEARCH("google_search"),
    QR_CODE("qr_code"),
    SHARE("share"),
    SHARE_ACTION("share_action"),
    WATCH("watch"),
    WIDGET("widget");

    companion object {
        /**
         * Null when the value names no source.
         */
        fun fromString(value: String): NotificationSource? =
            values().firstOrNull { it.value == value }
    }
}
