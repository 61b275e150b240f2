/*
 * Each invoke calls the a method of the activity's resultLauncher with Unit and null.
 */
package app.card.detail

import de.belnoza.ui.cards.detail.CardDetailActivity

internal class CardDetailPermissionLauncher(private val activity: CardDetailActivity) : Function0<Unit> {
    override fun invoke() {
        activity.resultLauncher.a(Unit, null)
    }
}
