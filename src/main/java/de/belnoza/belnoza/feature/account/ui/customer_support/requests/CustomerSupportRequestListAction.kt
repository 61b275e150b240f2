/*
 * Actions of the support request list: a submitted request, closing the screen, or opening one
 * request by its id.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.requests

import app.base.Action

sealed class CustomerSupportRequestListAction: Action() {
    object RequestSubmittedAction : CustomerSupportRequestListAction()
    object CloseAction : CustomerSupportRequestListAction()
    data class OpenSupportRequest(val requestId: Int) :
        CustomerSupportRequestListAction()
}
