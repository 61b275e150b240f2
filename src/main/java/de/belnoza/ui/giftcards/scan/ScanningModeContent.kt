package de.belnoza.ui.giftcards.scan

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import app.scan.ui.ScanScreen

@Composable
fun ScanningModeContent(activity: GiftCardScanningModeActivity) {
    val state = activity.viewModel.uiState.observeAsState().value
    // The state stays null until the view model emits its first ScanViewState.
    ScanScreen(
        viewState = state,
        closeScreen = activity::onBackPressed,
        contrastColor = activity.currentTheme.contrastColor,
        primaryColor = activity.getThemeResId(),
        null,
        0.0f
    )
}
