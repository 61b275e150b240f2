/*
 * Handles an error from the feed by logging it twice: once under RequestState's simple name and
 * once under the view-model prefix. It then returns i0_2.b in place of the error.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.request

import b50.n_2
import h50.i0_2
import logging.Logger

class FeedErrorHandler : n_2<Throwable, Any> {

    override fun apply(error: Throwable): Any {
        Logger.error(error, RequestState::class.java.simpleName + " feed failed")
        Logger.log("CustomerSupportRequestViewModel: " + "uiState blew up with $error")
        // resume with an empty stream
        return i0_2.b
    }

}
