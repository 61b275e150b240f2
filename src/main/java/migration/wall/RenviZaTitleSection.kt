/*
 * Renders a formatted title text and a button, and tapping either one copies the raw title to the
 * clipboard.
 */
package migration.wall

import androidx.compose.foundation.clickable
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import theme.LocalColors
import theme.LocalTypography

private class RenviZaTitleSection(
    private val clipboardManager: ClipboardManager,
    private val title: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val titleModifier = Modifier.clickable {
            clipboardManager.setText(AnnotatedString(title))
        }
        // The title is inserted into a string resource for display, but the copied text is the
        // bare title, not this formatted string.
        val titleText = stringResource(R.string.migration_wall_title, title)
        // Typography and colors come from composition locals, so this must run inside a theme that
        // provides LocalTypography and LocalColors.
        val titleStyle = LocalTypography.current.styles.body.regular.medium

        Text(
            text = titleText,
            modifier = titleModifier,
            color = LocalColors.current.content.secondary,
            style = titleStyle,
        )

        IconButton(
            onClick = { clipboardManager.setText(AnnotatedString(title)) },
            content = RenviZaSlots.warningContent,
        )
    }
}
