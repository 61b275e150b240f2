/*
 * Shows a transaction's booking date and time as two rows, each pairing a dimmed label on the left
 * with its value on the right. Both values come from the timestamp's dateTime converted to an
 * offset date-time, and the time row also shifts it into the device's zone.
 */
package app.giftcard.ui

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
import app.extensions.formatLocalDate
import app.extensions.toOffsetDateTime
import app.model.Timestamp
import app.theme.secondaryTextAlpha
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

@Composable
fun DateTimeContent(item: Timestamp) {
    Column( modifier = Modifier
        .padding(16.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Labels use secondaryTextAlpha and body2 so they stand apart from the body1 values.
            Text(
                text = stringResource(R.string.booked_on),
                Modifier.alpha(secondaryTextAlpha()),
                style = MaterialTheme.typography.body2
            )
            Text(
                text = item.dateTime.toOffsetDateTime().formatLocalDate(),
                style = MaterialTheme.typography.body1
            )
        }
        // Padding on both sides makes this spacer a 16dp gap between the rows.
        Spacer(Modifier.padding(vertical = 8.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(R.string.time),
                Modifier.alpha(secondaryTextAlpha()),
                style = MaterialTheme.typography.body2
            )
            // atZoneSameInstant keeps the instant but changes the wall clock: 14:00 at offset
            // +00:00, shown on a device in a +02:00 zone, becomes 16:00. It is then formatted in
            // the locale's short time style.
            val dateTime = item.dateTime.toOffsetDateTime()
                .atZoneSameInstant(ZoneId.systemDefault())
                .format(
                    DateTimeFormatter.ofLocalizedTime(
                        FormatStyle.SHORT
                    )
                )
            Text(
                text = dateTime,
                style = MaterialTheme.typography.body1
            )
        }
    }
}
