/*
 * Holds an Info state and its changed flags, and when invoked with a composer it calls
 * ProductDetailContent again with them.
 */
package app.giftcards.productdetail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import de.belnoza.ui.giftcards.productdetail.ProductDetailState

internal class ProductDetailContentUpdater(
    private val state: ProductDetailState.Info,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composerLocal: Composer,
        forceUpdate: Int
    ) {
        // Or-ing in 1 sets the lowest bit before updateChangedFlags. For example, flags 0b0100
        // become 0b0101.
        val updateChangedFlags = updateChangedFlags(changedFlags or 1)
        ProductDetailContent(
            state,
            composerLocal,
            updateChangedFlags
        )
    }
}
