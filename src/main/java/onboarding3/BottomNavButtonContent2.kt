/*
 * Shows a bottom navigation button label that animates between texts.
 */
package onboarding3

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.text.rememberDisplayText

@Composable
fun RowScope.BottomNavButtonContent2(
    textResId: Int
) {
    // When the resolved string changes, for example after textResId changes, AnimatedContent
    // transitions to BottomNavLambdaHolder.labelContent rendered for the new string.
    AnimatedContent(
        targetState = rememberDisplayText(stringResource(textResId)),
        label = "bottom navigation button content change",
        content = BottomNavLambdaHolder.labelContent
    )
}
