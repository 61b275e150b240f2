package onboarding3

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import textutil.formatLabel

/**
 * Shows the label of a bottom navigation button from the string resource
 * [labelRes] and animates changes of that label.
 */
@Composable
fun RowScope.BottomNavButtonContent(
    labelRes: Int
) = AnimatedContent(
    targetState = formatLabel(stringResource(labelRes)),
    label = "bottom navigation button content change",
    content = BottomNavComposables.labelContent
)
