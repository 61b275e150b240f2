/*
 * Actions the transactions screen reacts to: opening the store, or opening details for the order
 * at a given resource path.
 */
package de.belnoza.ui.giftcards.overview.transactions

import app.base.Action
import de.belnoza.syncclient.path.ResourcePath

sealed class TransactionsAction : Action() {
  object OpenGiftCardStore : TransactionsAction()
  data class OpenTransactionDetails(
    val orderIdentity: ResourcePath,
  ) : TransactionsAction()
}
