package migration.wall

import android.graphics.Bitmap
import androidx.compose.runtime.ProduceStateScope
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Deferred

/**
 * Waits for the card visuals and publishes them as the produced state.
 */
internal class CardVisualsLoader(
  private val bitmapsFlow: Deferred<List<Bitmap>>,
) : suspend (ProduceStateScope<ImmutableList<Bitmap>>) -> Unit
{
  override suspend fun invoke(scope: ProduceStateScope<ImmutableList<Bitmap>>)
  {
    // Suspends until the deferred completes, and if it fails, await rethrows and the state stays
    // at its initial value.
    scope.value = bitmapsFlow.await().toImmutableList()
  }
}
