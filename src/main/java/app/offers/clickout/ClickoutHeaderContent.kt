/*
 * Passes title, subtitle and action label straight to TextBlock with the given modifier, with
 * actionLabel mapped onto its action parameter.
 */
package app.offers.clickout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ClickoutHeaderContent(
    title: String,
    subtitle: String,
    actionLabel: String,
    modifier: Modifier
) {
    TextBlock(
        title = title,
        subtitle = subtitle,
        action = actionLabel,
        modifier = modifier
    )
}
