/*
 * Rx Consumer that writes each state it receives to the debug log, using the state's toString for
 * its content.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.request

import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

object StateLogger : Consumer<CustomerSupportRequestState> {
    override fun accept(uiState: CustomerSupportRequestState) {
        Logger.d("CustomerSupportRequestViewModel state: $uiState")
    }
}
