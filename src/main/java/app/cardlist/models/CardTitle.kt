/*
 * Compose banner whose headline is the formatted migration id, or the empty-state title string
 * when the id is null. Below it come an action text and a small primary button that calls onClick.
 * All text styles come from LocalAppTheme.
 */
package app.cardlist.models

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import components.AppButton
import components.ButtonSize
import app.scaffold.ButtonStyle
import components.InfoBanner

import formatting.formatNumber

import theme.LocalAppTheme

@Composable
fun CardTitle(migrationId: Long?, onClick: () -> Unit, modifier: Modifier) {
    InfoBanner(
        modifier = modifier,
        title = {
            val text = migrationId?.let { formatNumber(LocalContext.current, it.toInt()) }
                ?: stringResource(R.string.card_list_empty_state_title)
            Text(text, style = LocalAppTheme.current.typography.headline.regular.large)
        }
    ) {
        Column {
            Text(
                stringResource(R.string.card_list_empty_state_action),
                style = LocalAppTheme.current.textStyles.body.regular.medium
            )
            // Vertical padding of 4dp applies above and below, so the gap between text and button
            // is 8dp.
            Spacer(Modifier.padding(vertical = 4.dp))
            AppButton(
                text = stringResource(R.string.card_list_empty_state_button),
                onClick = onClick,
                size = ButtonSize.SMALL,
                style = ButtonStyle.PRIMARY
            )
        }
    }
}
