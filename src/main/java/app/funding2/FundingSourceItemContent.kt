/*
 * Calls CardBrandIcons with a stored card brand and enabled flag, passing the constructor's
 * changed value with its lowest bit set through b_2.d; the flags given to invoke are ignored.
 */
package app.funding2

import P2.b_2
import a0.j_2
import card.network.CardNetwork

internal class FundingSourceItemContent(
    private val cardBrand: CardNetwork,
    private val enabled: Boolean,
    private val changed: Int
) : Function2<j_2, Int, Unit> {

  override fun invoke(composer: j_2, changedFlags: Int) {
    CardBrandIcons(cardBrand, enabled, composer, b_2.d(changed or 1))
  }
}
