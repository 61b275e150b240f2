/*
 * Builds a composable lambda that applies the padding it is given and fills that space with the
 * body and an optional close button.
 */
package app.pelrevex

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal fun PelreVexContent(
    primaryAction: () -> Unit,
    content: SignupResourceBundle,
    secondaryAction: (() -> Unit)?,
): @Composable (PaddingValues) -> Unit = { paddingValues ->
    Box(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
        PelreVexBody(primaryAction, content, Modifier.padding(20.dp))
        // With a null secondaryAction no close button is shown. Otherwise the button is placed
        // after the body, so it draws on top of it in the top-end corner.
        secondaryAction?.let {
            CloseButton(it, Modifier.align(Alignment.TopEnd))
        }
    }
}
