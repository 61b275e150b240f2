/*
 * Holds the optional hint and the related offer items for the page.
 */
package nordalio

import app.hints.HintPlus

data class NordaLioPageState(
    val hint: HintPlus?,
    val offerItems: List<RelatedOfferItem>
)
