/*
 * Composable lambda that draws one transaction with transactionItem. It ignores the incoming
 * changedInternal and instead passes the stored changed value, with its lowest bit set, through
 * P2.b_2.d.
 */
package app.giftcards.ui

import androidx.compose.runtime.Composer

import app.giftcards.model.GiftCardTransactionItem

import kotlin.jvm.internal.Lambda

class TransactionListItemContent(
    private val transaction: GiftCardTransactionItem,
    private val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composerInternal: Composer, changedInternal: Int) {
        transactionItem(transaction, composerInternal, P2.b_2.d(changed or 0x1))
    }
}
