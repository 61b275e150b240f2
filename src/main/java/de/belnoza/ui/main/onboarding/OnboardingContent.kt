/*
 * Renders the onboarding UI by reading one nullable OnboardingScreen2 state and choosing, per
 * variant, which onboarding composable to show inside a padded full-size box. Each variant
 * supplies its own callbacks and, for some, pages or extra handlers, and these are passed straight
 * through; nothing is stored here. The Onboarding15 branch is the only two-way one: it collects
 * the variant's bottom-sheet visibility and hands back a StateValueSetter so the pager can write
 * visibility into that same holder, which then recomposes this branch. Null, Initial and any
 * unlisted variant draw an empty box.
 */
package de.belnoza.ui.main.onboarding

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.onboarding2.OnboardingContent as Onboarding9Screen
import app.onboarding2.OnboardingFlow
import app.onboarding2.OnboardingLayout
import app.onboarding2.OnboardingScreen
import onboarding3.OnboardingScreen as PageScreen
import onboarding3.showOnboardingPager

@Composable
internal fun OnboardingContent(
    state: State<OnboardingScreen2?>,
    paddingValues: PaddingValues
) {
    // Padding is applied before fillMaxSize, so the box fills only the space left inside the given
    // insets rather than the whole parent.
    val boxModifier = Modifier.padding(paddingValues).fillMaxSize()

    Box(
        modifier = boxModifier,
    ) {
        // Reading state.value here subscribes this composable to the state, so a new variant
        // recomposes the box; binding it to value lets each branch smart-cast to its variant type.
        when (val value = state.value) {
            // Null and Initial both render nothing, leaving an empty padded box until a concrete
            // variant arrives.
            null -> {}
            OnboardingScreen2.Initial -> {}
            is OnboardingScreen2.Onboarding3 -> {
                // Several variants call OnboardingScreen with different sets of named arguments,
                // and those names settle which signature is used; this one passes no pages or
                // onNext.
                OnboardingScreen(
                    onStart = value.onStart,
                    onClose = value.onClose,
                    onPageDisplay = value.onPageDisplay,
                    onPageClose = value.onPageClose,
                    onFinishOnboarding = value.onFinish
                )
            }
            is OnboardingScreen2.Onboarding4 -> {
                OnboardingLayout(
                    onStart = value.onStart,
                    onClose = value.onClose,
                    onPageDisplay = value.onPageDisplay,
                    onPageClose = value.onPageClose,
                    onFinishOnboarding = value.onFinish
                )
            }
            is OnboardingScreen2.Onboarding5 -> {
                // Onboarding5 and Onboarding6 pass identical arguments, so both render the same
                // way here; both add onNext and pages over the Onboarding3 call.
                OnboardingScreen(
                    onStart = value.onStart,
                    onClose = value.onClose,
                    onPageDisplay = value.onPageDisplay,
                    onPageClose = value.onPageClose,
                    onFinishOnboarding = value.onFinish,
                    onNext = value.onNext,
                    pages = value.pages
                )
            }
            is OnboardingScreen2.Onboarding6 -> {
                OnboardingScreen(
                    onStart = value.onStart,
                    onClose = value.onClose,
                    onPageDisplay = value.onPageDisplay,
                    onPageClose = value.onPageClose,
                    onFinishOnboarding = value.onFinish,
                    onNext = value.onNext,
                    pages = value.pages
                )
            }
            is OnboardingScreen2.Onboarding7 -> {
                PageScreen(
                    onStart = value.onStart,
                    onClose = value.onClose,
                    onPageDisplay = value.onPageDisplay,
                    onPageClose = value.onPageClose,
                    onFinishOnboarding = value.onFinish,
                    onNext = value.onNext,
                    pages = value.pages
                )
            }
            is OnboardingScreen2.Onboarding8 -> {
                OnboardingFlow(
                    onStart = value.onStart,
                    onClose = value.onClose,
                    onPageDisplay = value.onPageDisplay,
                    onPageClose = value.onPageClose,
                    onFinishOnboarding = value.onFinish,
                    onNext = value.onNext,
                    pages = value.pages
                )
            }
            is OnboardingScreen2.Onboarding9 -> {
                Onboarding9Screen(
                    onStart = value.onStart,
                    onClose = value.onClose,
                    onPageDisplay = value.onPageDisplay,
                    onPageClose = value.onPageClose,
                    onFinishOnboarding = value.onFinish,
                    onNext = value.onNext,
                    pages = value.pages
                )
            }
            is OnboardingScreen2.Onboarding10 -> {
                // Takes pages but, unlike Onboarding5, no onNext.
                OnboardingScreen(
                    onStart = value.onStart,
                    onClose = value.onClose,
                    onPageDisplay = value.onPageDisplay,
                    onPageClose = value.onPageClose,
                    onFinishOnboarding = value.onFinish,
                    pages = value.pages
                )
            }
            is OnboardingScreen2.Onboarding11 -> {
                // Adds card-add and offer-list handlers alongside onFinish, with no pages.
                OnboardingScreen(
                    onStart = value.onStart,
                    onClose = value.onClose,
                    onPageDisplay = value.onPageDisplay,
                    onPageClose = value.onPageClose,
                    onOpenCardAddProcess = value.onOpenCardAddProcess,
                    onOpenOfferList = value.onOpenOfferList,
                    onFinishOnboarding = value.onFinish
                )
            }
            is OnboardingScreen2.Onboarding12 -> {
                // The only branch with no onFinish: this screen is left only through onRegister or
                // onLogin.
                OnboardingScreen(
                    onStart = value.onStart,
                    onClose = value.onClose,
                    onPageDisplay = value.onPageDisplay,
                    onPageClose = value.onPageClose,
                    onRegister = value.onRegister,
                    onLogin = value.onLogin
                )
            }
            is OnboardingScreen2.Onboarding13 -> {
                PageScreen(
                    onStart = value.onStart,
                    onClose = value.onClose,
                    onPageDisplay = value.onPageDisplay,
                    onPageClose = value.onPageClose,
                    onFinishOnboarding = value.onFinish,
                    onRegister = value.onRegister,
                    onLogin = value.onLogin
                )
            }
            is OnboardingScreen2.Onboarding14 -> {
                // Fully qualified because the import is aliased, so the bare name would resolve to
                // this file's own OnboardingContent; it is the same composable called as
                // Onboarding9Screen, here given onLogin and registerFeatureAvailability instead of
                // onNext and pages.
                app.onboarding2.OnboardingContent(
                    onStart = value.onStart,
                    onClose = value.onClose,
                    onPageDisplay = value.onPageDisplay,
                    onPageClose = value.onPageClose,
                    onFinishOnboarding = value.onFinish,
                    onLogin = value.onLogin,
                    registerFeatureAvailability = value.registerFeatureAvailability
                )
            }
            is OnboardingScreen2.Onboarding15 -> {
                // collectAsState re-reads bottomSheetVisibility on each new value, and
                // remember(value) keeps one StateValueSetter per variant instance, so the callback
                // stays the same object across recompositions and is rebuilt only when a different
                // Onboarding15 arrives; calling it sets that holder's value, which comes back here
                // as showBottomSheet.
                showOnboardingPager(
                    onStart = value.onStart,
                    onClose = value.onClose,
                    onPageDisplay = value.onPageDisplay,
                    onPageClose = value.onPageClose,
                    onFinishOnboarding = value.onFinish,
                    showBottomSheet = value.bottomSheetVisibility.collectAsState().value,
                    onBottomSheetVisibilityChange = remember(value) { StateValueSetter(value) },
                    registerFeatureAvailability = value.registerFeatureAvailability,
                    onLogin = value.onLogin,
                    pages = value.pages
                )
            }
            else -> {}
        }
    }
}
