/*
 * Packs a callback that swaps the card detail screen for provider selection, tagging the launch
 * with its source, then closes this screen.
 */
package de.belnoza.ui.cards.detail

import android.content.Intent
import de.belnoza.ui.cards.stores.SelectProviderActivity

data class AddAnotherCardAction(private val activity: CardDetailActivity) : () -> Unit {

    override fun invoke() {
        activity.startActivity(
            Intent(activity, SelectProviderActivity::class.java).apply {
                putExtra("source", "add another card hint")
            }
        )
        activity.finish()
    }
}
