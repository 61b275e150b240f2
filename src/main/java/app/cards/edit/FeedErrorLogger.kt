/*
 * Hands each feed error to Logger.e along with a fixed presenter message.
 */
package app.cards.edit

import logging.Logger

private object FeedErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) =
        Logger.e(error, "EditCardPresenter: error in input feed")
}
