/*
 * Lists where an app start came from, each with the label that is tracked for it.
 * AppStartFromSource writes that label as "source", and Lookup turns a stored label back into the
 * entry.
 */
package app.events.appstart2

/**
 * Labels mix spaces, underscores and hyphens; they must stay exactly as written, since lookups
 * compare the whole string.
 */
enum class AppStartSource(val label: String) {
    SPOTLIGHT("spotlight"),
    CARD_ASSISTANT("card_assistant"),
    OFFER_LOCATION_NOTIFICATION("offer_location_notification"),
    NOTIFICATION("notification"),
    ACTIVATION_NOTIFICATION_FIRST_CARD_ADD("activation notification - first card add"),
    REACTIVATION_NOTIFICATION_INACTIVE_USER("reactivation notification - inactive user"),
    WIDGET("widget"),
    WIDGET_CARD_LIST("widget_card_list"),
    WIDGET_INDIVIDUAL("widget_individual"),
    WATCH("watch"),
    SHARE("share"),
    GOOGLE_SEARCH("google_search"),
    BRIDERA("bridera"),
    APP_ICON_ACTION("app icon action"),
    GIFT_CARD_CLAIM("gift-card-claim"),
    URL_SCHEME("url scheme"),
    OFFER_REDIRECT("offer redirect");

    // Resolves a tracked label back to its source, or null if unknown.
    object Lookup {
        /**
         * Matching is exact and case-sensitive, so null or a variant such as "Widget" falls to
         * else and yields null. Every label is distinct, so each string maps to one entry at most.
         * A new entry needs its own branch here, or its label will never resolve back.
         */
        fun fromValue(value: String?): AppStartSource? = when (value) {
            SPOTLIGHT.label -> SPOTLIGHT
            CARD_ASSISTANT.label -> CARD_ASSISTANT
            OFFER_LOCATION_NOTIFICATION.label -> OFFER_LOCATION_NOTIFICATION
            NOTIFICATION.label -> NOTIFICATION
            ACTIVATION_NOTIFICATION_FIRST_CARD_ADD.label -> ACTIVATION_NOTIFICATION_FIRST_CARD_ADD
            REACTIVATION_NOTIFICATION_INACTIVE_USER.label -> REACTIVATION_NOTIFICATION_INACTIVE_USER
            WIDGET.label -> WIDGET
            WIDGET_CARD_LIST.label -> WIDGET_CARD_LIST
            WIDGET_INDIVIDUAL.label -> WIDGET_INDIVIDUAL
            WATCH.label -> WATCH
            SHARE.label -> SHARE
            GOOGLE_SEARCH.label -> GOOGLE_SEARCH
            BRIDERA.label -> BRIDERA
            APP_ICON_ACTION.label -> APP_ICON_ACTION
            GIFT_CARD_CLAIM.label -> GIFT_CARD_CLAIM
            URL_SCHEME.label -> URL_SCHEME
            OFFER_REDIRECT.label -> OFFER_REDIRECT
            else -> null
        }
    }
}
