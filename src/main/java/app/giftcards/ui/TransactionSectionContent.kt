/*
 * Draws one group of transactions inside a lazy list item: a header whose text is resolved from
 * the group's ArgedString key, then one transactionCard for each transaction in list order.
 */
package app.giftcards.ui

import app.imagery.ArgedString

import app.text.compose.resolveString

import app.giftcards.model.GiftCardTransactionItem

import androidx.compose.foundation.lazy.LazyItemScope

import androidx.compose.runtime.Composer

import kotlin.jvm.internal.Lambda

class TransactionSectionContent(
    private val entry: Map.Entry<ArgedString, List<GiftCardTransactionItem>>,
    private val onClick: (GiftCardTransactionItem) -> Unit,
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    override operator fun invoke(`$this$item`: LazyItemScope, composerInternal: Composer, changedInternal: Int) {
        if ((changedInternal and 0x51) == 16 && composerInternal.skipping) {
            composerInternal.skipToGroupEnd()
        } else {
            sectionHeader(resolveString(entry.key, composerInternal), composerInternal, 0)
            val items = entry.value
            // Each card gets its own lambda bound to its transaction, so a click calls onClick
            // with that item; an empty list draws only the header.
            items.forEach { transaction ->
                transactionCard(transaction, { onClick(transaction) }, composerInternal, 8)
            }
        }
    }
}
