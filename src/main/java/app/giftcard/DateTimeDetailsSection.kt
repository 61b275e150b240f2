/*
 * Renders a padded two-row block showing the date and the local time of a single Timestamp. Each
 * row has a label on the left, dimmed by secondaryTextAlpha and set in body2, and a value on the
 * right in body1, pushed apart by SpaceBetween across the full width. Both values start from the
 * same details.value converted through toOffsetDateTime, so they describe the same moment. Because
 * the class implements the composable function type, an instance can be passed wherever a
 * @Composable () -> Unit slot is expected.
 */
package app.giftcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.secondaryTextAlpha
import app.timestamp.Timestamp
import app.util4.formatDate
import app.util4.toOffsetDateTime
import de.belnoza.belnoza.R
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

class DateTimeDetailsSection(
    private val details: Timestamp,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        val modifier = Modifier
            .padding(16.dp)
        Column(modifier = modifier) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    text = stringResource(R.string.date_string),
                    modifier = Modifier.alpha(secondaryTextAlpha()),
                    style = MaterialTheme.typography.body2
                )
                Text(
                    text = formatDate(toOffsetDateTime(details.value)),
                    style = MaterialTheme.typography.body1,
                )
            }
            // A zero-size spacer with 8dp padding above and below, which gives a 16dp gap between
            // the two rows.
            Spacer(Modifier.padding(vertical = 8.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    text = stringResource(R.string.gift_cards_time_string),
                    modifier = Modifier.alpha(secondaryTextAlpha()),
                    style = MaterialTheme.typography.body2
                )
                // atZoneSameInstant keeps the instant and only moves the wall clock to the
                // device's zone. For example, 12:00+00:00 on a device at UTC+2 shows as 14:00 or
                // 2:00 PM, depending on the locale's short time style.
                Text(
                    text = toOffsetDateTime(details.value)
                        .atZoneSameInstant(ZoneId.systemDefault())
                        .format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)),
                    style = MaterialTheme.typography.body1,
                )
            }
        }
    }
}
