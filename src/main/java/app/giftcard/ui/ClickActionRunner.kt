/*
 * A no-argument callback that picks one of five click actions by id and casts the stored target to
 * the type that action needs. A target of the wrong type for its id throws ClassCastException only
 * when the callback is invoked.
 */
package app.giftcard.ui

import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterEmailActivity
import de.belnoza.ui.cards.detail.CardDetailActivity
import app.giftcard.ui.GiftCardTransactionDetailsUiState
import selronia.leaflet.SelroNiaLeafletFragment

class ClickActionRunner(
    private val id: Int,
    private val target: Any
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Ids 0 to 3 pick their own actions; any other id finishes the activity.
        when (id) {
            0 -> (target as GiftCardTransactionDetailsUiState).onShareAgainClicked?.invoke()
            1 -> (target as SelroNiaLeafletFragment).viewModel.navigation.close()
            2 -> (target as () -> Unit).invoke()
            3 -> (target as CardDetailActivity).activityLauncher.launch(Unit, null)
            else -> (target as AccountRegisterEmailActivity).finish()
        }
    }
}
