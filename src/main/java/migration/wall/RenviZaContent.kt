/*
 * Shows MigrationContent in a vertically scrolling, padded container and feeds it card bitmaps
 * that arrive asynchronously. The two MigrationStep arguments are bundled, in order, into a
 * two-item list.
 */
package migration.wall

import android.graphics.Bitmap
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.feature.account.ui.wall.migration.MigrationContent
import de.belnoza.belnoza.feature.account.ui.wall.migration.MigrationState
import de.belnoza.belnoza.feature.account.ui.wall.migration.stepSpacing
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.Deferred

@Composable
internal fun RenviZaContent(
  secondBitmaps: MigrationStep,
  secondBitmapsFlow: MigrationStep,
  bitmapsFlow: Deferred<List<Bitmap>>,
  state: MigrationState,
  gridSpacing: Boolean,
  isLoading: Boolean,
  width: Int,
  height: Int,
  onFinish: () -> Unit)
{
  // The list starts empty. CardVisualsLoader replaces it once the Deferred completes, so early
  // frames show no bitmaps and a later recomposition shows them. With no keys, the producer runs
  // once per entry into composition.
  val bitmaps = produceState<ImmutableList<Bitmap>>(
    initialValue = persistentListOf(),
    producer = CardVisualsLoader(bitmapsFlow),
  )
  // This list is not remembered, so it is rebuilt on every recomposition.
  val persistentSecondList = persistentListOf(
    secondBitmaps,
    secondBitmapsFlow,
  )
  // The arguments are positional and must match MigrationContent's parameter order. Scroll comes
  // before padding, so the 32 dp vertical padding scrolls along with the content.
  MigrationContent(
    width,
    height,
    state,
    gridSpacing,
    bitmaps.value,
    isLoading,
    persistentSecondList,
    onFinish,
    Modifier
      .verticalScroll(rememberScrollState())
      .padding(horizontal = stepSpacing, vertical = 32.dp),
  )
}
