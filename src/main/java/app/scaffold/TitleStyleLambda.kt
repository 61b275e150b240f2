/*
 * Wraps a slot so that BaseText renders it with the current theme's base heading style.
 */
package app.scaffold

import androidx.compose.runtime.Composable
import app.text.BaseText
import app.theme.TextThemeDefaults

fun TitleStyleLambda(
    content: @Composable () -> Unit
): @Composable () -> Unit = {
    BaseText(
        TextThemeDefaults.currentTextTheme().typography.text.base.heading,
        DefaultSlotLambda(content),
    )
}
