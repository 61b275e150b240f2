/*
 * Emits the duration's icon followed by its resolved text, with no enclosing layout, so their
 * arrangement comes from whatever container the caller places them in. The icon has no content
 * description.
 */
package de.belnoza.belnoza.feature.account.ui.achievement

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.platform.LocalContext
import app.ui.helpers.resolve

fun CardContent(
    content: SettingsAchievementUiState.RewardProgram.Duration
): @Composable () -> Unit {
    return {
        Icon(
            painter = painterResource(id = content.icon),
            contentDescription = null
        )
        Text(
            text = content.text.resolve(LocalContext.current.resources),
            style = MaterialTheme.typography.body2
        )
    }
}
