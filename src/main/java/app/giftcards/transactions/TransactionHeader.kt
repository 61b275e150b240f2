/*
 * Composable lambda object that renders a section header with a fixed text, ignoring its composer
 * and integer arguments.
 */
package app.giftcards.transactions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import de.belnoza.ui.giftcards.overview.transactions.SectionHeader

class TransactionHeader(private val text: String) : @Composable Function2<Composer?, Int, Unit> {
    @Composable
    override fun invoke(
        p1: Composer?,
        p2: Int
    ) {
        SectionHeader(text)
    }
}
