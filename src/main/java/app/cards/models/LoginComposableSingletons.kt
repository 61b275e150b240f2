/*
 * Keeps composable lambdas as object-level values, so each use shares the same lambda instance
 * instead of building a new one. One gives snackbar content, the other a small progress spinner
 * for a loading button.
 */
package app.cards.models

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.component.BorderedText
import de.belnoza.belnoza.R
import theme.LocalColors

/**
 * Singleton objects for Composable lambdas
 */
object LoginComposableSingletons {
    /**
     * Shows the new_string resource as bordered text with a fixed pink border color.
     */
    val SnackbarContentLambda: @Composable () -> Unit = {
        BorderedText(
            text = stringResource(R.string.new_string),
            borderColor = Color(0xFFEDA6B9)
        )
    }

    // content of a BuiButton while it is loading
    val ButtonContentLambda: @Composable RowScope.() -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier.size(12.dp),
            color = LocalColors.current.containerColors.accent.primary,
            strokeWidth = 2.dp
        )
    }
}
