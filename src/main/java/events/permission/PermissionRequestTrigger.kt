/*
 * Labels naming the screen or feature that asked for a permission; PermissionDenied sends one of
 * them as "request trigger". Most follow a "screen - context" pattern.
 */
package events.permission

enum class PermissionRequestTrigger(val label: String) {
    /**
     * The label text, not the constant name, is what reaches the analytics JSON. Renaming a
     * constant leaves events unchanged, but editing a label changes the reported value.
     */
    CARD_DETAIL_NOTIFICATION_PERMISSION_REQUEST("card detail - notification permission request"),
    CARD_DETAIL_NEARBY_STORES_HINT("card detail - nearby stores hint"),
    CARD_LIST_CARD_ASSISTANT_HINT("card list - card assistant hint"),
    CARD_LIST_CARD_ASSISTANT_MISSING_PERMISSION_HINT("card list - card assistant missing permission hint"),
    OFFER_LIST_NOTIFICATION_HINT("offer list - notification hint"),
    OFFER_LIST_ON_DISPLAY("offer list - on display"),
    OFFER_DETAILS_RELATED_OFFERS("offer details - related offers"),
    CARD_ASSISTANT_SETTINGS("card assistant settings"),
    CARD_ASSISTANT_NOTIFICATION("card assistant - notification"),
    CARD_ASSISTANT_ONBOARDING("card assistant - onboarding"),
    STORE_FINDER_MAP("store finder map"),
    BARCODE_SCANNER("barcode scanner"),
    CARD_PICTURES_STORAGE("card pictures - storage"),
    CARD_PICTURES_CAMERA("card pictures - camera"),
    CUSTOM_STORE_LOGO_STORAGE("custom store logo - storage"),
    CUSTOM_STORE_LOGO_CAMERA("custom store logo - camera"),
    MAIN_SETTINGS_CARD_ASSISTANT_MISSING_PERMISSION_HINT("main settings - card assistant missing permission hint"),
    PK_PASS_IMPORT("pk pass import"),
    APP_START_NOTIFICATION("app start - notification")
}
