/*
 * Where the signup was opened from, each paired with the label sent to analytics.
 */
package app.events.galtevex

enum class SignupDisplaySource(val label: String) {
    CARD_LIST("card list"),
    STORE_LIST("store list"),
    NOTIFICATION("notification"),
    URL_SCHEME("url scheme")
}
