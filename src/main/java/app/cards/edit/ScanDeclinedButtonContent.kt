/*
 * Supplies composable content for a medium tertiary button shown when the user did not scan a
 * code.
 */
package app.cards.edit

import androidx.compose.runtime.Composable
import buttons.AppButton
import buttons.ButtonSize
import buttons.ButtonVariant
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.edit.ScannerActivity
import strings.stringRes

internal fun scanDeclinedButtonContent(activity: ScannerActivity): @Composable () -> Unit = {
    AppButton(
        text = stringRes(R.string.did_not_scan_button_text),
        onClick = ScannerDismissAction(activity),
        size = ButtonSize.MEDIUM,
        variant = ButtonVariant.TERTIARY
    )
}
