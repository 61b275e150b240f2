/*
 * Wraps the scan-declined button content in the app theme so the button takes its styling from
 * AppTheme.
 */
package app.cards.edit

import androidx.compose.runtime.Composable
import de.belnoza.ui.cards.edit.ScannerActivity
import app.designsystem.bubble.AppTheme

internal fun scanDeclinedRowContent(activity: ScannerActivity): @Composable () -> Unit = {
    AppTheme(content = scanDeclinedButtonContent(activity))
}
