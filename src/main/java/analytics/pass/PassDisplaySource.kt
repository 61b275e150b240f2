/*
 * Places a pass can be shown from, and PassDisplayed sends the chosen value string as its display
 * source.
 */
package analytics.pass

enum class PassDisplaySource(val value: String) {
    CARD_LIST(value = "card_list"),
    WIDGET(value = "widget"),
    ADD_PASS(value = "add_pass"),
    GOOGLE_SEARCH(value = "google_search"),
    URL_SCHEME(value = "url scheme"),
    WATCH(value = "watch"),
    CARD_ASSISTANT(value = "card_assistant")
}
