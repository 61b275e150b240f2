/*
 * Holds lazily compiled regexes that match the leading digits for Visa, Mastercard and Maestro,
 * plus four brand objects that have no pattern here.
 */
package app.card.brand

sealed class CardBrandPatterns {

    companion object {

        val visa by lazy {
            "^4".toRegex()
        }
        val mastercard by lazy {
            "^(5[1-5]|2[2-7])".toRegex()
        }
        val maestro by lazy {
            "^(50|5[6-9])".toRegex()
        }
    }

    object Amex : CardBrandPatterns()
    object Discover : CardBrandPatterns()
    object Jcb : CardBrandPatterns()
    object DinersClub : CardBrandPatterns()
}
