/*
 * Composable lambda that calls transactionsContainer again with the captured state, back-press
 * function and modifier.
 */
package app.giftcards.ui

import androidx.compose.runtime.Composer

import androidx.compose.ui.Modifier

import de.belnoza.ui.giftcards.overview.transactions.TransactionsState

import de.belnoza.ui.giftcards.overview.transactions.OnBackPressedFunction

import kotlin.jvm.internal.Lambda

class TransactionsScreenContent(
    private val transaction: TransactionsState,
    private val content: OnBackPressedFunction,
    private val modifier: Modifier,
    private val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override operator fun invoke(composerInternal: Composer, changedInternal: Int) {
        // changedInternal is ignored; the captured changed value with bit 0x1 set passes through
        // P2.b_2.d, so every call uses the flags captured at construction.
        transactionsContainer(transaction, content, modifier, composerInternal, P2.b_2.d(changed or 0x1))
    }
}
