/*
 * Turns a failed card share into a toast action on the view model: a timeout is logged as a plain
 * message, and any other error is logged with its throwable.
 */
package de.belnoza.ui.cards.detail

import app.imagery.ArgedString
import io.reactivex.rxjava3.functions.Consumer
import app.logging.Logger2
import java.util.concurrent.TimeoutException

class ShareErrorHandler(private val viewModel: CardDetailViewModel) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // Raw values are string resource ids
        if (throwable is TimeoutException) {
            Logger2.log("Card share timed out")
            viewModel.sendAction(CardDetailAction.ShowToast(ArgedString.Resource(2131886705)))
        } else {
            Logger2.error(throwable)
            viewModel.sendAction(CardDetailAction.ShowToast(ArgedString.Resource(2131886488)))
        }
    }
}
