/*
 * Returns composable content that renders the loaded product detail as a lazy column with 16 dp
 * horizontal padding. It hands item layout and all three click callbacks to
 * ProductDetailLazyColumnBuilder. Calling it only builds the lambda, and nothing is composed until
 * the result is invoked.
 */
package app.giftcards.productdetail

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.belnoza.ui.giftcards.productdetail.ProductDetailUiState

internal fun ProductDetailScaffoldContent(
    state: ProductDetailUiState.Loaded,
    onRegisterClick: Function0<Unit>,
    onEmailRegisterClick: Function0<Unit>,
    onCancelClick: Function0<Unit>
): @Composable () -> Unit = {
    LazyColumn(
        modifier = Modifier.padding(horizontal = 16.dp),
        content = ProductDetailLazyColumnBuilder(
            state,
            onRegisterClick,
            onEmailRegisterClick,
            onCancelClick
        )
    )
}
