/*
 * Text-change callback that writes each new string into the field state's text holder, replacing
 * the previous value.
 */
package app.giftcards.productdetail

import de.belnoza.ui.giftcards.productdetail.ProductDetailUiState

internal class FieldTextChangeHandler(private val fieldState: ProductDetailUiState.Loaded.FieldState) :
    Function1<String, Unit> {
    override operator fun invoke(it: String) {
        fieldState.text.value = it
    }
}
