/*
 * Holds one carousel page's title, image URL, and optional shop button text and handler.
 */
package offers.carousel

internal data class CarouselPageState(
    val pageTitle: String?,
    val urlImage: String,
    val shopButtonText: String?,
    val onShopButtonClicked: (() -> Unit)?,
)
