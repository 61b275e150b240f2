/*
 * Places measured children: anchors and bodies along the top, and trailing items below the bodies,
 * offset by gap.
 */
package app.scaffold

import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Lambda

class TooltipLayoutLambda(
    val anchorPlaceables: List<Placeable>,
    val bodyPlaceables: List<Placeable>,
    val trailingPlaceables: List<Placeable>,
    val bodyX: Int,
    val gap: Int
) : Function1<Placeable.PlacementScope, Unit>, Lambda<Unit>(1) {

    /**
     * Every placeable in a list gets the same position, so items in one list overlap rather than
     * stack.
     */
    override fun invoke(placementScope: Placeable.PlacementScope) {
        // Place anchor at (0, 0)
        anchorPlaceables.forEach { placeable ->
            with(placementScope) {
                placeable.place(
                    x = 0,
                    y = 0
                )
            }
        }
        // Place body at (bodyX, 0)
        bodyPlaceables.forEach { placeable ->
            with(placementScope) {
                placeable.place(
                    x = bodyX,
                    y = 0
                )
            }
        }
        // Place trailing below the body at (bodyX, totalBodyHeight + gap)
        val totalBodyHeight = bodyPlaceables.sumOf { it.height }
        // Bodies all share y = 0, yet their heights are summed: bodies of 20 and 30 px put every
        // trailing item at y = 50 + gap, and with no bodies each trailing item goes to y = gap.
        trailingPlaceables.forEach { placeable ->
            with(placementScope) {
                placeable.place(
                    x = bodyX,
                    y = totalBodyHeight + gap
                )
            }
        }
    }
}
