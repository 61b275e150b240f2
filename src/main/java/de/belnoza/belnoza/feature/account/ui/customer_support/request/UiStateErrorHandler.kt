/*
 * Logs a throwable twice, once as an error with a formatted message and once as a warning, then
 * returns I_2.b in its place.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.request

import Fk.n_2
import Lk.I_2
import errors.ErrorMessages
import logging.Logger

internal class UiStateErrorHandler : n_2<Throwable, Any> {
    override fun apply(t: Throwable): Any {
        Logger.e(t, ErrorMessages.format(t, "error", CustomerSupportRequestState::class.java, " feed failed"))
        Logger.w("CustomerSupportRequestViewModel: uiState blew up with $t")
        return I_2.b
    }
}
