/*
 * Shows one hint per lazy-list row. The item lambda picks the HintState at the given index and
 * draws it in a full-width HintView padded 16.dp sideways and 8.dp vertically. It skips
 * recomposition when scope and index are reported unchanged and the composer is skipping.
 */
package account.wearables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.hint.HintState
import app.ui.compose.HintView

class WearablesListItemContent(
  private val items: List<HintState>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

  override fun invoke(
    scope: LazyItemScope,
    index: Int,
    composer: Composer,
    changed: Int
  ) {
    // Marks the scope and index as changed unless the caller already knows their state
    var dirty = changed
    if ((changed and 14) == 0) {
      dirty = (if (composer.changed(scope)) 4 else 2) or changed
    }
    if ((changed and 112) == 0) {
      dirty = dirty or (if (composer.changed(index)) 32 else 16)
    }
    // Example: a caller passing 146 with composer.skipping true skips the row; changed = 0 with
    // unchanged inputs gives dirty = 18, so the row is drawn.
    if ((dirty and 731) == 146 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // An index outside items makes the list lookup throw.
      val hintState = items[index]
      // The flags passed to HintView come from dirty. Example: dirty = 18 gives 18 and 14 = 2,
      // then 2 shr 3 = 0, then 0 or 8 = 8.
      HintView(
        hintState,
        Modifier
          .fillMaxWidth(1f)
          .padding(horizontal = 16.dp, vertical = 8.dp),
        composer,
        ((dirty and 14) shr 3 and 14) or 8,
        0
      )
    }
  }
}
