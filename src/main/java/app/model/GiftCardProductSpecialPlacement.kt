/*
 * Models a gift card product's special placement as an open set of string values: five named
 * constants cover the known placements, and CustomPlacement carries any other string. Equality and
 * hashing use only the wrapped string and ignore the subclass. As a result, lookups and
 * comparisons behave the same whether a value arrived as a named constant or was wrapped as a
 * custom placement.
 */
package app.model


sealed class GiftCardProductSpecialPlacement(val value: String) {
    companion object {
        init {
            lazy {
                setOf(
                    TopGiftCardsPlacement.TOP_GIFT_CARDS,
                    RecommendedPlacement.RECOMMENDED,
                    PopularNowPlacement.POPULAR_NOW,
                    OnlineShoppingPlacement.ONLINE_SHOPPING,
                    OnlineServicesPlacement.ONLINE_SERVICES,
                )
            }
        }
    }

    class TopGiftCardsPlacement(value: String) : GiftCardProductSpecialPlacement(value) {
        companion object {
            val TOP_GIFT_CARDS: TopGiftCardsPlacement = TopGiftCardsPlacement("TOP_GIFT_CARDS")
        }
    }

    class RecommendedPlacement(value: String) : GiftCardProductSpecialPlacement(value) {
        companion object {
            val RECOMMENDED: RecommendedPlacement = RecommendedPlacement("RECOMMENDED")
        }
    }

    class PopularNowPlacement(value: String) : GiftCardProductSpecialPlacement(value) {
        companion object {
            val POPULAR_NOW: PopularNowPlacement = PopularNowPlacement("POPULAR_NOW")
        }
    }

    class OnlineShoppingPlacement(value: String) : GiftCardProductSpecialPlacement(value) {
        companion object {
            val ONLINE_SHOPPING: OnlineShoppingPlacement = OnlineShoppingPlacement("ONLINE_SHOPPING")
        }
    }

    class OnlineServicesPlacement(value: String) : GiftCardProductSpecialPlacement(value) {
        companion object {
            val ONLINE_SERVICES: OnlineServicesPlacement = OnlineServicesPlacement("ONLINE_SERVICES")
        }
    }

    /**
     * Wraps any placement string outside the five named constants, so an unlisted value can still
     * be represented.
     */
    class CustomPlacement(value: String) : GiftCardProductSpecialPlacement(value)

    /**
     * For example, CustomPlacement("RECOMMENDED") equals RecommendedPlacement.RECOMMENDED and
     * lands in the same hash bucket, while CustomPlacement("recommended") matches nothing, because
     * the string comparison is case-sensitive.
     */
    override fun equals(other: Any?): Boolean =
        other is GiftCardProductSpecialPlacement && other.value == value

    override fun hashCode() = value.hashCode()

    /**
     * Prints only the value, so the subclass cannot be told apart from this output.
     */
    override fun toString() = "GiftCardProductSpecialPlacement('$value')"
}
