package migration.wall

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

/**
 * Stepper effect runner - runs the onFinished callback.
 */
internal class MigrationStepperEffect(
  private val onFinished: State<() -> Unit>,
) : suspend (CoroutineScope) -> Unit
{
  override suspend fun invoke(scope: CoroutineScope)
  {
    // The State is read at run time, so the latest callback runs.
    onFinished.value()
  }
}
