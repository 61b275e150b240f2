/*
 * Holds the related offers for the page, in the order the fragment turns them into cards.
 */
package related.offers

data class NordaLioPageState(
    val offerItems: List<RelatedOfferItem>
)
