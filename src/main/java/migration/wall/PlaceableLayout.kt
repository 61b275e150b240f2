package migration.wall

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope

/**
 * Layout block that places the measured content at the origin.
 */
internal class PlaceableLayout(
  private val placeable: Placeable,
) : (PlacementScope) -> Unit
{
  override fun invoke(placementScope: PlacementScope)
  {
    with(placementScope) {
      // place does not mirror for right-to-left layouts, so the content stays at the top left.
      placeable.place(0, 0)
    }
  }
}
