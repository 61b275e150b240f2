/*
 * Holds one flyer page's image URL, height ratio, texts and optional button label with its click
 * callback.
 */
package flyer

data class FlyerPageState(
    val urlHighResImage: String,
    val imageRatio: Double,
    val title: String,
    val text: String,
    val button: Pair<String, () -> Unit>?
)
