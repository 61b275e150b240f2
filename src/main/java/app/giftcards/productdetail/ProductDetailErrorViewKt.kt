/*
 * Shows a purchase error as a loading splash built from the error state's message, its button and
 * the purchase error animation. Afterwards it registers a block that calls it again with the same
 * error state.
 */
package app.giftcards.productdetail

import app.ui.compose.LoadingSplash
import app.views.LoadingSplashModel
import de.belnoza.belnoza.R
import de.belnoza.ui.giftcards.productdetail.ProductDetailUiState

fun showPurchaseError(
    errorState: ProductDetailUiState.PurchaseError,
    composer: w0.k_2,
    changed: Int,
) {
    val realComposer = composer.p(21076654)
    // When bits 0xE are empty, they are filled in: 4 if realComposer.H(errorState) is true, else
    // 2. For example, changed 0 becomes 4 or 2.
    val realChanged = if ((changed and 0xE) == 0) {
        changed or if (realComposer.H(errorState)) 4 else 2
    } else {
        changed
    }

    // Bits 0x1 and 0x8 must be clear and 0x2 set. So realChanged 2 may take the early-exit path,
    // while 4 always draws the splash.
    if ((realChanged and 0xB) == 2 && realComposer.s()) {
        realComposer.x()
    } else {
        LoadingSplash(
            state = LoadingSplashModel(
                animationResId = R.raw.lottie_gift_card_purchase_error,
                message = errorState.messageRes,
                actionButton = errorState.button,
            ),
            modifier = null,
            composer = realComposer,
            changed = 0,
            changed1 = 0x2
        )
    }

    // Register the block that restarts this function on recomposition
    val scope = realComposer.a0()
    // A null scope skips registration. The restart passes the original changed with bit 1 set, not
    // realChanged.
    if (scope != null) {
        scope.d = { restartComposer: w0.k_2, _: Int ->
            showPurchaseError(
                errorState = errorState,
                composer = restartComposer,
                changed = w0.c2_2.a(changed or 0x1)
            )
        }
    }
}
