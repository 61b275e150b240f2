/*
 * Combines two unrelated callbacks behind one untyped two-argument function. One forwards barcode
 * content to the view model, and the other renders a composable with payload. Every argument is
 * cast at call time, so a mismatch between n and the stored types fails with a ClassCastException.
 */
package app.ui.detail

import androidx.compose.runtime.Composer
import W.T2_2
import app.model.BarcodeFormat
import app.model.GiftCard
import de.belnoza.ui.giftcards.detail.GiftCardDetailViewModel

// Two lambdas share this class; n selects which one runs.
class BarcodeContentLambda(
    private val n: Int,
    private val owner: Any,
    private val payload: Any,
) : (Any, Any) -> Unit {
    override fun invoke(first: Any, second: Any) {
        // With n equal to 0 the barcode path runs, and any other value takes the composable path.
        when (n) {
            0 ->
                GiftCardDetailViewModel.showOnlineCode(
                    owner as GiftCardDetailViewModel,
                    payload as GiftCard,
                    first as String,
                    second as BarcodeFormat,
                )
            else -> {
                val composer = first as Composer
                // Skip when nothing changed since the last composition.
                if (((second as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The stored owner is always called with 0 as its flags argument.
                    val data = payload as T2_2
                    (owner as (T2_2, Composer, Int) -> Unit).invoke(data, composer, 0)
                }
            }
        }
    }
}
