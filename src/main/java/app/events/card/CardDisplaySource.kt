/*
 * Lists where a card display came from, each paired with the string sent as its analytics value.
 */
package app.events.card

internal enum class CardDisplaySource(
    val apiName: String,
) {
    CARD_LIST("card_list"),
    CARD_ASSISTANT("card_assistant"),
    OFFER("offer"),
    WIDGET("widget"),
    WIDGET_CARD_LIST("widget_card_list"),
    WIDGET_INDIVIDUAL("widget_individual"),
    WATCH("watch"),
    ADD_CARD("add_card"),
    PASS_IMPORT("pass_import"),
    GOOGLE_SEARCH("google_search"),
    /**
     * Its value is written with spaces between words, as is URL_SCHEME's.
     */
    APP_ICON_ACTION("app icon action"),
    SPOTLIGHT("spotlight"),
    URL_SCHEME("url scheme"),
    SHARE("share"),
    BRIDERA("bridera"),
}
