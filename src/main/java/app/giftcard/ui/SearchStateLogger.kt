/*
 * Logs each search state it receives under a GiftCardProductsViewModel prefix.
 */
package app.giftcard.ui

import b50.f_2
import app.util.monad.Option
import logging.Logger

object SearchStateLogger : f_2<Option<String>> {
  override fun accept(it: Option<String>) {
    Logger.log("GiftCardProductsViewModel searchState $it")
  }
}
