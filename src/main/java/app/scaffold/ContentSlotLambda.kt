/*
 * Wraps a composable slot so that BaseText renders it with the current text theme's base body
 * style.
 */
package app.scaffold

import androidx.compose.runtime.Composable
import app.text.BaseText
import app.theme.TextThemeDefaults

fun ContentSlotLambda(
    content: @Composable () -> Unit
): @Composable () -> Unit = {
    BaseText(
        TextThemeDefaults.currentTextTheme().typography.text.base.body,
        { content() },
    )
}
