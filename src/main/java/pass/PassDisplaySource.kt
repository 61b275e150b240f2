/*
 * Where a pass was displayed from, each with the string sent in analytics.
 */
package pass

enum class PassDisplaySource(val value: String) {
    CARD_LIST("card_list"),
    WIDGET("widget"),
    ADD_PASS("add_pass"),
    GOOGLE_SEARCH("google_search"),
    URL_SCHEME("url scheme"),
    WATCH("watch"),
    CARD_ASSISTANT("card_assistant")
}
