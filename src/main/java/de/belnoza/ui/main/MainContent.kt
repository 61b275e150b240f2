package de.belnoza.ui.main

import android.os.SystemClock
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.ui.helpers.resolve

/**
 * The compose layer above the main screen's pager: it draws whatever the view model's state
 * holds; nothing before the first state arrives.
 */
@Composable
fun MainContent(viewModel: MainViewModel) {
    val uiState by viewModel.uiStates.observeAsState()
    uiState?.let { MainScreen(it) }
}

/**
 * The onboarding overlay while the state has onboarding pages.
 */
@Composable
fun MainScreen(uiState: MainUiState) {
    uiState.onboardingState?.let { OnboardingOverlay(it) }
}

/**
 * Dims the screen, outlines the current page's bounding box and shows its message. A tap, or the
 * page button when there is one, moves on to the next page. Display and close of the onboarding
 * and of each page are reported with the time passed in milliseconds.
 */
@Composable
private fun OnboardingOverlay(state: MainUiState.OnboardingState) {
    val resources = LocalContext.current.resources
    val density = LocalDensity.current
    val startTime = remember { SystemClock.elapsedRealtime() }
    DisposableEffect(Unit) {
        state.onDisplay()
        onDispose { state.onClose(SystemClock.elapsedRealtime() - startTime) }
    }
    val pageIndex = state.pageIndex
    val pageStartTime = remember(pageIndex) { SystemClock.elapsedRealtime() }
    DisposableEffect(pageIndex) {
        state.onPageDisplay(pageIndex)
        onDispose { state.onPageClose(pageIndex, SystemClock.elapsedRealtime() - pageStartTime) }
    }
    val page = state.pages[pageIndex]
    val box = page.boundingBox
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.6f))
            .clickable { page.onNext() }
    ) {
        Box(
            Modifier
                .offset { IntOffset(box.topLeftX, box.topLeftY) }
                .size(with(density) { box.width.toDp() }, with(density) { box.height.toDp() })
                .border(2.dp, Color.White)
        )
        Column(
            Modifier
                .align(Alignment.Center)
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(page.message.resolve(resources), color = Color.White)
            page.buttonText?.let { buttonText ->
                TextButton(onClick = page.onNext) {
                    Text(buttonText.resolve(resources), color = Color.White)
                }
            }
        }
    }
}
