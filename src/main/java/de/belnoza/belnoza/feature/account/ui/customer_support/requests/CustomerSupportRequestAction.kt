/*
 * Sealed set of UiAction values: one carries a request id, the other two are argument-free
 * singletons.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.requests

import ui.mvi.UiAction

sealed class CustomerSupportRequestAction : UiAction() {

  /**
   * As a data class, two instances with the same requestId compare equal.
   */
  data class OpenSupportRequest(
    val requestId: Int
  ) : CustomerSupportRequestAction()

  object ConfirmAction : CustomerSupportRequestAction()

  object CancelAction : CustomerSupportRequestAction()
}
