package carddetail

/**
 * Where the card detail screen was opened from; passed to it as the "SOURCE" extra and reported
 * with the card displayed event under [analyticsName].
 */
enum class CardDetailArgs(val analyticsName: String) {
    CARD_LIST("card_list"),
    ADD_CARD("add_card"),
    CARD_ASSISTANT("card_assistant"),
    OFFER("offer"),
    PASS_IMPORT("pass_import"),
    BRIDERA("bridera"),
    WIDGET("widget"),
    WATCH("watch"),
    SHARE("share"),
    GOOGLE_SEARCH("google_search"),
    APP_ICON_ACTION("app_icon_action"),
    URL_SCHEME("url_scheme")
}
