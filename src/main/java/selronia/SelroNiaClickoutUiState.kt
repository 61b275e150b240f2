/*
 * Holds one snapshot of the clickout story: the offer, the filtered products, the image URLs to
 * preload and the current page index.
 */
package selronia

import app.base.UiState
import app.card.content.CardContent
import app.model.ClickoutProduct

data class SelroNiaClickoutUiState(
    val offer: CardContent.ClickoutProductCollection,
    val preFetchImageUrls: List<String>,
    val products: List<Product>,
    val pageIndex: Int
) : UiState() {
    /**
     * index is the product's position before unavailable products were filtered out.
     */
    data class Product(val index: Int, val clickoutProduct: ClickoutProduct)
}
