/*
 * Shows a button label taken from a string resource and animates a switch to new content each time
 * the value returned by rememberButtonLabel changes.
 */
package onboarding3

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import labels.rememberButtonLabel

@Composable
fun BottomNavButtonContent(
    @StringRes labelRes: Int,
) {
    // The animation target is the value returned by rememberButtonLabel, not the raw resource id,
    // so the content animates only when that returned value changes.
    AnimatedContent(
        targetState = rememberButtonLabel(stringResource(id = labelRes)),
        label = "bottom navigation button content change",
    ) { label ->
        Text(text = label)
    }
}
