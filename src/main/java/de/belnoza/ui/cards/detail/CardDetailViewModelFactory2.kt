/*
 * Builds the card detail view model from the launching intent's extras by delegating to the
 * activity's own factory, ignoring the requested class and casting the result. The card identity
 * extra is required and throws if missing; the other two extras become null when absent or
 * unrecognised.
 */
package de.belnoza.ui.cards.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import logging.logError
import source.CardDetailArgs
import source.CardDetailOptions

class CardDetailViewModelFactory2(private val activity: CardDetailActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return activity.viewModelFactory.create(
            cardIdentity = activity.intent.getStringExtra("CARD_IDENTITY")!!,
            cardDetailArgs = activity.intent?.getSerializableExtra("SOURCE").let { source ->
                if (source is CardDetailArgs) source else {
                    // Any source that is not CardDetailArgs, including a missing extra, is logged
                    // as an error and passed on as null.
                    logError(NullPointerException("CardDetailActivity: bad open via source $source"))
                    null
                }
            },
            cardDetailOptions = activity.intent?.getStringExtra("FENCE_SOURCE")?.let {
                // Only the exact strings "user" and "backend" map to an option; any other value
                // gives null.
                when (it) {
                    "user" -> CardDetailOptions.USER
                    "backend" -> CardDetailOptions.BACKEND
                    else -> null
                }
            }
        ) as T
    }
}
