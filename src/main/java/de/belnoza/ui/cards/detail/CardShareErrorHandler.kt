/*
 * Maps share failures to toasts: a timeout is only logged as a warning and shows the generic
 * backend error, while any other throwable is reported and shows the share-failed message.
 */
package de.belnoza.ui.cards.detail

import app.asset.LocalizedText
import io.reactivex.rxjava3.functions.Consumer
import de.belnoza.belnoza.R
import logging.Logger
import java.util.concurrent.TimeoutException

class CardShareErrorHandler(val viewModel: CardDetailViewModel) :
    Consumer<Throwable> {
    override fun accept(throwable: Throwable) = when (throwable) {
        is TimeoutException -> {
            Logger.warn("Card share timed out")
            viewModel.sendAction(CardDetailUiAction.ShowToast(LocalizedText.ResourceText(R.string.generic_backend_error_message)))
        }

        else -> {
            Logger.report(throwable)
            viewModel.sendAction(CardDetailUiAction.ShowToast(LocalizedText.ResourceText(R.string.card_share_failed_message)))
        }
    }
}
