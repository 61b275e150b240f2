/*
 * Builds the composable content for the scan-barcode control. It is an accent-colored icon with a
 * label that opens the scanner when tapped.
 */
package app.cards.edit

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import components.LabeledIcon
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.edit.EditCardActivity
import images.drawablePainter
import strings.stringRes
import theme.LocalAppColors

internal fun scanBarcodeButtonContent(activity: EditCardActivity): @Composable () -> Unit = {
    val painter = drawablePainter(R.drawable.ic_klarna_scan_20dp)
    val label = stringRes(R.string.card_edit_screen_scan_barcode)
    val color = LocalAppColors.current.text.accent.primary
    val modifier = Modifier.focusProperties(FocusDisabler)
    LabeledIcon(
        painter,
        label,
        modifier.clickable(onClick = ScanBarcodeAction(activity.presenter)),
        color
    )
}
