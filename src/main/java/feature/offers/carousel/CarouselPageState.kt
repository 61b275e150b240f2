/*
 * Holds one carousel page's image URL, optional title and optional shop button.
 */
package feature.offers.carousel

data class CarouselPageState(
    val pageTitle: String?,
    val urlImage: String,
    val shopButtonText: String?,
    val onShopButtonClicked: (() -> Unit)?
)
