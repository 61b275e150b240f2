/*
 * Adds one lazy-list row for each hint, each a HintView at full width with 16 dp of padding on
 * both sides.
 */
package settings.achievement

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.hint.HintState
import app.ui.compose.HintView

/** Renders details list [HintState] card */
private fun LazyListScope.CardListContent(
  items: List<HintState>,
) {
  // An empty list adds no rows; with no key given, rows are keyed by their position.
  items(items) { item ->
    HintView(
      item,
      modifier =
        Modifier
          .fillMaxWidth()
          .padding(horizontal = 16.dp),
    )
  }
}
