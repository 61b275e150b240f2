/*
 * Ways a card was entered; each label is the input type value.
 */
package app.analytics.cardadd

enum class CardInputType(val label: String) {
    PASS("pass"),
    SHARE("share"),
    BRIDERA("bridera"),
    URL_SCHEME("url scheme")
}
