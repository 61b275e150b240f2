/*
 * Holds two composable lambdas as values: one shows bordered text from a string resource in a
 * fixed color, the other renders that same text inside AppTheme.
 */
package app.ui.cardlist

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.designsystem.bubble.AppTheme
import app.ui.component.BorderedText
import de.belnoza.belnoza.R

object CardListComposables {

    val snackbarComposable: @Composable () -> Unit = {
        BorderedText(
            text = stringResource(id = R.string.new_string),
            color = Color(0xFFEDA6B9)
        )
    }

    val scaffoldComposable: @Composable () -> Unit = {
        AppTheme(content = snackbarComposable)
    }
}
