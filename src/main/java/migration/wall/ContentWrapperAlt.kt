/*
 * Wraps a composable lambda in a class whose invoke simply calls that lambda.
 */
package migration.wall

import androidx.compose.runtime.Composable

internal class ContentWrapperAlt(
  private val content: @Composable () -> Unit,
) : @Composable () -> Unit
{
  @Composable
  override fun invoke()
  {
    content()
  }
}
