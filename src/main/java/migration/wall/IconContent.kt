/*
 * Renders the string resource iconRes as Text, styled with the regular body typography from
 * LocalTextTheme.
 */
package migration.wall

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.LocalTextTheme

private class IconContent(private val iconRes: Int) {
    @Composable
    fun renderIcon() {
        Text(
            text = stringResource(iconRes),
            style = LocalTextTheme.current.typography.body.regular.style
        )
    }
}
