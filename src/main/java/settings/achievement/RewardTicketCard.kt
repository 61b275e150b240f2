/*
 * Builds a card row with a ticket illustration, then the tickets title and the ticket count side
 * by side, all centred vertically. The title comes from the lambda in ComposableSingletons and is
 * drawn inside a composition local override. The count uses the headline medium style.
 */
package settings.achievement

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.R
import l4.b_2
import app.util2.s0_2

/**
 * Composable that shows reward ticket information including an illustration,
 * a title, and the current ticket count.
 *
 * @param tickets number would show on card
 */
@Composable
internal fun RewardTicketCard(tickets: Long) {
  // The surface keeps its default colours, unlike PointsBadge, which sets its own background.
  Surface {
    // Centred vertical alignment lines up the illustration with the inner group, whose
    // headline-sized count is the tallest text.
    Row(
      horizontalArrangement = Arrangement.spacedBy(16.dp),
      verticalAlignment = Alignment.CenterVertically,
      modifier = Modifier
        .padding(
          vertical = 4.dp,
          horizontal = 20.dp,
        ),
    ) {
      // The image is decorative: with no content description, accessibility services announce only
      // the title and the count.
      Image(
        painter = painterResource(R.drawable.illustration_belnoza_reward_program_ticket),
        contentDescription = null
      )

      // The title and the count are 8 dp apart, closer than the 16 dp gap to the image, so they
      // read as one group. The override wraps only the title; the count sits outside it. The count
      // is the raw number, with no grouping, so 1500 shows as "1500".
      Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
      ) {
        // Shows Title Tickets
        CompositionLocalProvider(
          s0_2.a_5 provides b_2.d(),
          content = ComposableSingletons.ticketsTitleLambda,
        )

        // Shows number of tickets user have
        Text(
          text = tickets.toString(),
          color = MaterialTheme.colorScheme.f(),
          style = MaterialTheme.typography.headlineMedium,
        )
      }
    }
  }
}
