/*
 * Names where the store list was opened from. StoreSelected writes the label as "store list
 * display source". This enum defines no label lookup of its own.
 */
package app.events.store2

enum class StoreListDisplaySource(val label: String) {
    CARD_LIST_BUTTON("card list button"),
    CARD_LIST_HINT("card list hint"),
    OFFER_LIST_HINT("offer list hint"),
    URL_SCHEME("url scheme"),
    APP_ICON_ACTION("app icon action"),
    ADD_ANOTHER_CARD_HINT("add another card hint"),
    ACTIVATION_NOTIFICATION_FIRST_CARD_ADD("activation notification - first card add"),
    ONBOARDING("onboarding"),
    WIDGET_CARD_LIST("widget_card_list"),
    WIDGET_INDIVIDUAL("widget_individual")
}
