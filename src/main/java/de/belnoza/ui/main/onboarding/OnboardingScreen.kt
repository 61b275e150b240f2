/*
 * Renders the onboarding activity's current UI state inside a Scaffold, choosing one composable
 * per state kind. The view model's LiveData is observed as Compose state, so every new state it
 * publishes recomposes this function and may swap the whole screen. Each branch only forwards the
 * state's fields, content and callbacks alike, to the matching composable, so user actions reach
 * the view model through the lambdas the state carries. Only the Login branch holds extra Compose
 * state: it collects the state's flag and keeps one updater object for it across recompositions.
 */
package de.belnoza.ui.main.onboarding

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import onboarding3.ContentScreen
import onboarding3.FlowScreen
import onboarding3.OnboardingCallbackScreen
import onboarding3.OnboardingFlow
import onboarding3.OnboardingPager
import onboarding3.OverviewScreen
import onboarding3.PageList
import onboarding3.PageSurface
import onboarding3.ScreenPage
import onboarding3.WelcomeScreen
import onboarding3.showActionButtons
import onboarding3.showOnboarding
import onboarding3.showOnboardingPager

/**
 * Takes the activity rather than a view model so it can read activity.viewModel, which must
 * already exist when this first composes.
 */
@Composable
fun OnboardingScreen(activity: OnboardingActivity) {
    // observeAsState starts at null and only holds a value after the LiveData has delivered one,
    // so the first frame may see null.
    val uiState by activity.viewModel.uiStates.observeAsState()
    Scaffold { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
        ) {
            // The state goes into a local val because a delegated property can't be smart-cast;
            // the is-branches below rely on that cast to read each subtype's fields.
            when (val current = uiState) {
                // Null means no state has arrived yet, so the padded box stays empty rather than
                // showing a placeholder.
                null -> {}

                OnboardingContent.Idle -> {
                    // Idle state - no UI to show
                }

                is OnboardingContent.Onboarding -> {
                    // This kind carries only lifecycle callbacks, no texts or images; the callee
                    // decides what to draw and when to call them.
                    OnboardingCallbackScreen(
                        onStart = current.onStart,
                        onClose = current.onClose,
                        onPageDisplay = current.onPageDisplay,
                        onPageClose = current.onPageClose,
                        onFinish = current.onFinish
                    )
                }

                is OnboardingContent.Overview -> {
                    // Unlike most kinds this one has no image and no onNext; it forwards
                    // onDuration instead.
                    OverviewScreen(
                        header = current.header,
                        title = current.title,
                        body = current.body,
                        onDuration = current.onDuration,
                        footer = current.footer
                    )
                }

                is OnboardingContent.Skeleton -> {
                    // Skeleton, Content, Screen, Steps and Actions pass the same seven fields,
                    // each to its own composable, so their look differs only in the callee.
                    showOnboarding(
                        header = current.header,
                        title = current.title,
                        body = current.body,
                        image = current.image,
                        footer = current.footer,
                        onNext = current.onNext,
                        steps = current.steps
                    )
                }

                is OnboardingContent.Content -> {
                    ContentScreen(
                        header = current.header,
                        title = current.title,
                        body = current.body,
                        image = current.image,
                        footer = current.footer,
                        onNext = current.onNext,
                        steps = current.steps
                    )
                }

                is OnboardingContent.Screen -> {
                    ScreenPage(
                        header = current.header,
                        title = current.title,
                        body = current.body,
                        image = current.image,
                        footer = current.footer,
                        onNext = current.onNext,
                        steps = current.steps
                    )
                }

                is OnboardingContent.Steps -> {
                    OnboardingFlow(
                        header = current.header,
                        title = current.title,
                        body = current.body,
                        image = current.image,
                        footer = current.footer,
                        onNext = current.onNext,
                        steps = current.steps
                    )
                }

                is OnboardingContent.Actions -> {
                    showActionButtons(
                        header = current.header,
                        title = current.title,
                        body = current.body,
                        image = current.image,
                        footer = current.footer,
                        onNext = current.onNext,
                        steps = current.steps
                    )
                }

                is OnboardingContent.Pager -> {
                    // Pager passes no onNext, so moving on is left to the pager composable itself.
                    OnboardingPager(
                        header = current.header,
                        title = current.title,
                        body = current.body,
                        image = current.image,
                        footer = current.footer,
                        steps = current.steps
                    )
                }

                is OnboardingContent.Page2 -> {
                    // Page2, Welcome and Flow pass onBack in place of steps, so these screens can
                    // go back but get no step list.
                    PageList(
                        header = current.header,
                        title = current.title,
                        body = current.body,
                        image = current.image,
                        footer = current.footer,
                        onNext = current.onNext,
                        onBack = current.onBack
                    )
                }

                is OnboardingContent.Page -> {
                    // PageSurface gets neither steps nor onBack, only a forward callback.
                    PageSurface(
                        header = current.header,
                        title = current.title,
                        body = current.body,
                        image = current.image,
                        onNext = current.onNext,
                        footer = current.footer
                    )
                }

                is OnboardingContent.Welcome -> {
                    WelcomeScreen(
                        header = current.header,
                        title = current.title,
                        body = current.body,
                        image = current.image,
                        footer = current.footer,
                        onNext = current.onNext,
                        onBack = current.onBack
                    )
                }

                is OnboardingContent.Flow -> {
                    FlowScreen(
                        header = current.header,
                        title = current.title,
                        body = current.body,
                        image = current.image,
                        footer = current.footer,
                        onNext = current.onNext,
                        onBack = current.onBack
                    )
                }

                is OnboardingContent.Login -> {
                    // collectAsState without an initial value works only on a StateFlow, so flag
                    // starts at that flow's current value and recomposes this branch on each
                    // change.
                    val flag by current.flag.collectAsState()
                    // Keyed on current: a new Login state object builds a new updater, while
                    // recompositions caused by flag changes reuse the same instance.
                    val onFlag = remember(current) { BooleanStateUpdater(current) }

                    // Both the current flag value and its updater go down, so the pager shows the
                    // value while any change is handled through the updater.
                    showOnboardingPager(
                        header = current.header,
                        title = current.title,
                        body = current.body,
                        image = current.image,
                        footer = current.footer,
                        flag = flag,
                        onFlag = onFlag,
                        onNext = current.onNext,
                        onBack = current.onBack,
                        steps = current.steps
                    )
                }
            }
        }
    }
}
