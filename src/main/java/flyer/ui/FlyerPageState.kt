/*
 * Holds one flyer page's display data, with an optional labelled button action.
 */
package flyer.ui

data class FlyerPageState(
    val urlHighResImage: String,
    val imageRatio: Double,
    val title: String,
    val text: String,
    val button: Pair<String, () -> Unit>?,
)
