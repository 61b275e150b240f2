/*
 * Wraps a string resource id in a callable that, inside a row, shows the resolved label and
 * animates it whenever it changes.
 */
package onboarding3

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import text.resolveText

internal class BottomNavItemLambda (@StringRes private val iconRes: Int) {
    @Composable
    operator fun RowScope.invoke() {
        // The target state is the resolved text, so any change to that string starts a content
        // transition.
        AnimatedContent(
            targetState = resolveText(stringResource(iconRes)),
            label = "bottom navigation button content change",
        ) {
            Text(text = it)
        }
    }
}
