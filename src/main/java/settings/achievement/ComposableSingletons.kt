/*
 * Holds a composable lambda that shows the tickets title in the small title style.
 */
package settings.achievement

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.belnoza.belnoza.R

internal object ComposableSingletons {
  /**
   * Because it is a value of an object, callers such as RewardTicketCard always pass the same
   * lambda instance.
   */
  val ticketsTitleLambda: @Composable () -> Unit = {
    Text(
      text = stringResource(R.string.settings_achievement_tickets),
      style = MaterialTheme.typography.titleSmall,
    )
  }
}
