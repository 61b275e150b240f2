/*
 * Fills a lazy list with each group's localized title as a section header, followed by its
 * transaction rows, and routes every row tap to onSelect.
 */
package app.giftcards.transactions

import app.asset.LocalizedText
import app.giftcard.model.GiftCardTransactionItem
import app.ui.pass.LazyListScope
import de.belnoza.ui.giftcards.overview.transactions.SectionHeader
import de.belnoza.ui.giftcards.overview.transactions.TransactionDetailsContent

class TransactionGroupList(
    private val groups: Map<LocalizedText, List<GiftCardTransactionItem>>,
    private val onSelect: (GiftCardTransactionItem) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        // Groups follow the map's iteration order, and each group is a single lazy item, so its
        // rows are composed together rather than lazily one by one.
        groups.forEach { (title, transactions) ->
            lazyColumn.item {
                SectionHeader(title.asString())
                transactions.forEach { transaction ->
                    TransactionDetailsContent(transaction, onClick = { onSelect(transaction) })
                }
            }
        }
    }
}
