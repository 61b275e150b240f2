/*
 * Error callback that logs every throwable it receives with a fixed input-feed message.
 */
package app.cards.listeners

import app.logging.Logger2

internal object InputFeedErrorLogger : (Throwable) -> Unit {
  public override fun invoke(error: Throwable) {
    Logger2.e(error, "EditCardPresenter: error in input feed")
  }
}
