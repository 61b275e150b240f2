/*
 * Reports each throwable it receives to Logger.logException as an RxJava error consumer.
 */
package de.belnoza.ui.cards.edit

import io.reactivex.functions.Consumer
import logging.Logger

internal object BannerErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable) = Logger.logException(error)
}
