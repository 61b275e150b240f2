/*
 * Ways a card add can start, each with its analytics label.
 */
package analytics.cardadd

enum class InputType(val label: String) {
    PASS("pass"),
    SHARE("share"),
    BRIDERA("bridera"),
    URL_SCHEME("url scheme"),
}
