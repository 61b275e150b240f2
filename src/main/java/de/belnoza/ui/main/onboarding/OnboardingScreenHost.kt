package de.belnoza.ui.main.onboarding

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState

/**
 * Observes the view model's states (null until the first one arrives) and draws the current one
 * inside the Scaffold padding.
 */
@Composable
fun OnboardingScreen(onboardingViewModel: OnboardingViewModel) {
    val state = onboardingViewModel.uiStates.observeAsState()
    Scaffold { innerPadding ->
        OnboardingContent(state, innerPadding)
    }
}
