package de.belnoza.belnoza.feature.account.ui.customer_support.request

import Fk.f_2
import logging.Logger

object StateLogger : f_2<CustomerSupportRequestState> {
    /**
     * Uses the data classes' generated toString, so each state's full contents are logged.
     */
    override fun accept(uiState: CustomerSupportRequestState) {
        Logger.d("CustomerSupportRequestViewModel state: $uiState")
    }
}
