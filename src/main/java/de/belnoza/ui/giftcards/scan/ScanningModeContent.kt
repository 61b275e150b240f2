/*
 * Renders the shared scan screen from the activity's current view state, which is null until the
 * view model emits. The close callback goes to the activity's back handling, and both colors come
 * from its primary color.
 */
package de.belnoza.ui.giftcards.scan

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import app.contrast.ContrastColors
import app.scan.ui.ScanScreen

@Composable
fun ScanningModeContent(activity: GiftCardScanningModeActivity) {
    val state = activity.viewModel.uiStates.observeAsState().value
    ScanScreen(
        viewState = state,
        closeScreen = activity::onBackPressed,
        contrastColor = ContrastColors.fromColor(activity, activity.getPrimaryColor()).foregroundColor,
        primaryColor = activity.getPrimaryColor(),
        null,
        0.0f
    )
}
