/*
 * Builds a lazy list with one item per map entry, in the map's iteration order, each showing a
 * TransactionSectionContent.
 */
package app.giftcards.ui

import app.imagery.ArgedString

import app.giftcards.model.GiftCardTransactionItem

import androidx.compose.foundation.lazy.LazyListScope

import androidx.compose.runtime.currentComposer

import kotlin.jvm.internal.Lambda

class TransactionsLazyListContent (
    private val groupedTransactions: Map<ArgedString, List<GiftCardTransactionItem>>,
    private val onClick: (GiftCardTransactionItem) -> Unit,
) : Lambda<Unit>(1), Function1<LazyListScope, Unit> {
    override operator fun invoke(`$this$LazyColumn`: LazyListScope) {
        groupedTransactions.forEach {
            val section = TransactionSectionContent(it, onClick)
            // The key and content type are null; the section is built outside the item lambda and
            // is invoked with changed 0.
            `$this$LazyColumn`.item(null, null) {
                section(this, currentComposer, 0)
            }
        }
    }
}
