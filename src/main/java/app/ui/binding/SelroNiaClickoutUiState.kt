/*
 * Screen state for a clickout offer story: the offer, image URLs to prefetch, the products shown
 * and the timer's current page index.
 */
package app.ui.binding

import app.offer.model.Offer
import app.model.ClickoutProduct
import ui.mvi.UiState

data class SelroNiaClickoutUiState(
  val offer: Offer.ClickoutProductCollection,
  val preFetchImageUrls: List<String>,
  val products: List<Product>,
  val pageIndex: Int
) : UiState() {
  data class Product(
    val index: Int,
    val clickoutProduct: ClickoutProduct
  )
}
