/*
 * Builds the card detail view model from the opening intent's extras, passing the card identity,
 * display source and location source to the activity's injected factory.
 */
package de.belnoza.ui.cards.detail

import carddetail.CardDetailArgs as CardDisplaySource
import carddetail.CardDetailOptions as LocationSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import logging.Logger

class CardDetailViewModelFactory(
    val activity: CardDetailActivity,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val daggerViewModelFactory = activity.viewModelFactory

        // A missing CARD_IDENTITY extra throws here, so every launch of this screen must set it.
        val identity = activity.intent.getStringExtra("CARD_IDENTITY")!!
        val cardDisplaySource = activity.intent
            ?.getSerializableExtra("SOURCE")
            .let { source ->
                if (source is CardDisplaySource) {
                    source
                } else {
                    Logger.report(NullPointerException("CardDetailActivity: bad open via source $source"))
                    null
                }
            }
        val locationSource =
            when (activity.intent?.getStringExtra("FENCE_SOURCE")) {
                "backend" -> LocationSource.BACKEND
                "user" -> LocationSource.USER
                else -> null
            }

        // modelClass is not consulted; whatever the injected factory builds is returned as T.
        return daggerViewModelFactory.create(identity, cardDisplaySource, locationSource) as T
    }
}
