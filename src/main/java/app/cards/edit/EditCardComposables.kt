/*
 * Holds composable lambdas for a bottom-centred tooltip showing the manual input hint, and a
 * secondaryContent lambda that wraps that tooltip in AppTheme.
 */
package app.cards.edit

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.designsystem.bubble.AppTheme
import de.belnoza.belnoza.R
import app.ui.component.Tooltip
import app.ui.component.TooltipPosition

internal object EditCardComposables {

    val manualInputHintContent: @Composable () -> Unit = {
        Tooltip(
            text = stringResource(id = R.string.card_add_manual_input_hint),
            position = TooltipPosition.BOTTOM_CENTER,
        )
    }


    val secondaryContent: @Composable () -> Unit = {
        AppTheme(content = manualInputHintContent)
    }
}
