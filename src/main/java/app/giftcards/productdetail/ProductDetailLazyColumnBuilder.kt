/*
 * Fills a lazy column with the loaded product-detail screen, one item per section in a fixed
 * order: aux, price, online code, online PIN, an optional extra item, summary, redemption info,
 * toggle and status. Each item's content is a lambda built from the same loaded state. No item has
 * a key or content type, so the list identifies items only by their position.
 */
package app.giftcards.productdetail

import androidx.compose.foundation.lazy.LazyListScope
import de.belnoza.ui.giftcards.productdetail.ProductDetailUiState

internal class ProductDetailLazyColumnBuilder(
    private val state: ProductDetailUiState.Loaded,
    private val onRegisterClick: Function0<Unit>,
    private val onEmailRegisterClick: Function0<Unit>,
    private val onCancelClick: Function0<Unit>
) : Function1<LazyListScope, Unit> {
    override operator fun invoke(scope: LazyListScope) {
        scope.item(
            key = null as Any?,
            contentType = null as Any?,
            content = ProductDetailAuxItemLambda(state)
        )
        scope.item(
            key = null as Any?,
            contentType = null as Any?,
            content = ProductDetailPriceItemLambda(state)
        )
        scope.item(
            key = null as Any?,
            contentType = null as Any?,
            content = OnlineCodeCopyHandler(state)
        )
        // The register callback goes only to the PIN item, and the email register and cancel
        // callbacks go only to the redemption info item.
        scope.item(
            key = null as Any?,
            contentType = null as Any?,
            content = OnlinePinCopyHandler(state, onRegisterClick)
        )
        // The extra item is added only when the config flag is set. When it is left out, every
        // later item moves up one position, because items carry no keys.
        if (state.config.showExtraItem) {
            scope.item(
                key = null as Any?,
                contentType = null as Any?,
                content = ProductDetailLambdas.extraItemLambda
            )
        }
        scope.item(
            key = null as Any?,
            contentType = null as Any?,
            content = SummaryItemContent(state)
        )
        scope.item(
            key = null as Any?,
            contentType = null as Any?,
            content = RedemptionInfoHandler(state, onEmailRegisterClick, onCancelClick)
        )
        scope.item(
            key = null as Any?,
            contentType = null as Any?,
            content = ToggleSectionItem(state)
        )
        scope.item(
            key = null as Any?,
            contentType = null as Any?,
            content = StatusItemContent(state)
        )
    }
}
