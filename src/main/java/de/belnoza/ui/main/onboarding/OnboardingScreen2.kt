/*
 * Defines the closed set of onboarding UI states, with Initial as a state that carries no data and
 * each other variant bundling the callbacks and content one onboarding layout needs. A renderer
 * matches on the sealed type, so adding a subclass forces every exhaustive when over
 * OnboardingScreen2 to handle it. Time spent is reported as a Long in milliseconds through onClose
 * and onPageClose. Multi-page variants also pass a page number to onPageDisplay and onPageClose.
 * The only mutable state is the flow in Onboarding15.
 */
package de.belnoza.ui.main.onboarding

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import ui.mvi.UiState

/**
 * Extends UiState, so these values travel through the same state pipeline as other screens.
 * Equality of the data subclasses includes their lambda fields, which Kotlin compares by
 * reference, so two states built with fresh lambdas are never equal.
 */
sealed class OnboardingScreen2 : UiState() {
    /**
     * A singleton holding no callbacks or pages, used where no onboarding variant has been chosen.
     */
    object Initial : OnboardingScreen2()

    /**
     * Single-page variant: page display and close callbacks take no page number, unlike the paged
     * variants below.
     */
    data class Onboarding3(
        val onStart: () -> Unit,
        val onClose: (timeSpentMs: Long) -> Unit,
        val onPageDisplay: () -> Unit,
        val onPageClose: (timeSpentMs: Long) -> Unit,
        val onFinish: () -> Unit,
    ) : OnboardingScreen2()

    data class Onboarding4(
        val onStart: () -> Unit,
        val onClose: (timeSpentMs: Long) -> Unit,
        val onPageDisplay: () -> Unit,
        val onPageClose: (timeSpentMs: Long) -> Unit,
        val onFinish: () -> Unit,
    ) : OnboardingScreen2()

    /**
     * First paged variant: pageNum identifies which entry of pages was shown or closed, and onNext
     * receives the page being left.
     */
    data class Onboarding5(
        val onStart: () -> Unit,
        val onClose: (timeSpentMs: Long) -> Unit,
        val onPageDisplay: (pageNum: Int) -> Unit,
        val onPageClose: (timeSpentMs: Long, pageNum: Int) -> Unit,
        val onFinish: () -> Unit,
        val onNext: (currentPage: Int) -> Unit,
        val pages: ImmutableList<Page>,
    ) : OnboardingScreen2() {
        /**
         * Each variant declares its own Page class, so pages of the same shape from different
         * variants are distinct types and cannot be mixed.
         */
        data class Page(
            val image: Int,
            val title: Int,
            val description: Int,
            val buttonText: Int,
        )
    }

    data class Onboarding6(
        val onStart: () -> Unit,
        val onClose: (timeSpentMs: Long) -> Unit,
        val onPageDisplay: (pageNum: Int) -> Unit,
        val onPageClose: (timeSpentMs: Long, pageNum: Int) -> Unit,
        val onFinish: () -> Unit,
        val onNext: (currentPage: Int) -> Unit,
        val pages: ImmutableList<Page>,
    ) : OnboardingScreen2() {
        data class Page(
            val image: Int,
            val title: Int,
            val description: Int,
            val buttonText: Int,
        )
    }

    data class Onboarding7(
        val onStart: () -> Unit,
        val onClose: (timeSpentMs: Long) -> Unit,
        val onPageDisplay: (pageNum: Int) -> Unit,
        val onPageClose: (timeSpentMs: Long, pageNum: Int) -> Unit,
        val onFinish: () -> Unit,
        val onNext: (currentPage: Int) -> Unit,
        val pages: ImmutableList<Page>,
    ) : OnboardingScreen2() {
        /**
         * welcomeText is nullable, so a page may carry only an image and a button label.
         */
        data class Page(
            val image: Int,
            val welcomeText: WelcomeText?,
            val buttonText: Int,
        )

        data class WelcomeText(
            val title: Int,
            val description: Int,
        )
    }

    data class Onboarding8(
        val onStart: () -> Unit,
        val onClose: (timeSpentMs: Long) -> Unit,
        val onPageDisplay: (pageNum: Int) -> Unit,
        val onPageClose: (timeSpentMs: Long, pageNum: Int) -> Unit,
        val onFinish: () -> Unit,
        val onNext: (currentPage: Int) -> Unit,
        val pages: ImmutableList<Page>,
    ) : OnboardingScreen2() {
        data class Page(
            val image: Int,
            val welcomeText: WelcomeText?,
            val buttonText: Int,
        )

        /**
         * Holds two title values, pinkTitle and fallBackTitle, alongside the description, where
         * Onboarding7 holds a single title.
         */
        data class WelcomeText(
            val pinkTitle: Int,
            val fallBackTitle: Int,
            val description: Int,
        )
    }

    data class Onboarding9(
        val onStart: () -> Unit,
        val onClose: (timeSpentMs: Long) -> Unit,
        val onPageDisplay: (pageNum: Int) -> Unit,
        val onPageClose: (timeSpentMs: Long, pageNum: Int) -> Unit,
        val onFinish: () -> Unit,
        val onNext: (currentPage: Int) -> Unit,
        val pages: ImmutableList<Page>,
    ) : OnboardingScreen2() {
        data class Page(
            val image: Int,
            val title: Int,
            val description: Int,
            val buttonText: Int,
        )
    }

    /**
     * Unlike Onboarding5 to Onboarding9 there is no onNext, so moving between pages goes through
     * each page's own action button callbacks.
     */
    data class Onboarding10(
        val onStart: () -> Unit,
        val onClose: (timeSpentMs: Long) -> Unit,
        val onPageDisplay: (pageNum: Int) -> Unit,
        val onPageClose: (timeSpentMs: Long, pageNum: Int) -> Unit,
        val onFinish: () -> Unit,
        val pages: ImmutableList<Page>,
    ) : OnboardingScreen2() {
        /**
         * gradientStartColor and gradientEndColor are stored as Long rather than Int. onSkip is
         * nullable, so a page may offer no skip action.
         */
        data class Page(
            val image: Int,
            val title: Int,
            val description: Int,
            val gradientStartColor: Long,
            val gradientEndColor: Long,
            val actionButton: ActionButton,
            val onSkip: (() -> Unit)?,
        ) {
            /**
             * action may be null, and code that renders the button has to handle that case.
             */
            data class ActionButton(
                val text: Int,
                val action: (() -> Unit)?,
            )
        }
    }

    /**
     * Besides finishing, this variant exposes two exits, one to the card-adding process and one to
     * the offer list.
     */
    data class Onboarding11(
        val onStart: () -> Unit,
        val onClose: (timeSpentMs: Long) -> Unit,
        val onPageDisplay: () -> Unit,
        val onPageClose: (timeSpentMs: Long) -> Unit,
        val onOpenCardAddProcess: () -> Unit,
        val onOpenOfferList: () -> Unit,
        val onFinish: () -> Unit,
    ) : OnboardingScreen2()

    /**
     * Has no onFinish, so the exits its callbacks offer are closing, login and registration.
     */
    data class Onboarding12(
        val onStart: () -> Unit,
        val onClose: (timeSpentMs: Long) -> Unit,
        val onPageDisplay: () -> Unit,
        val onPageClose: (timeSpentMs: Long) -> Unit,
        val onLogin: () -> Unit,
        val onRegister: () -> Unit,
    ) : OnboardingScreen2()

    data class Onboarding13(
        val onStart: () -> Unit,
        val onClose: (timeSpentMs: Long) -> Unit,
        val onPageDisplay: () -> Unit,
        val onPageClose: (timeSpentMs: Long) -> Unit,
        val onFinish: () -> Unit,
        val onLogin: () -> Unit,
        val onRegister: () -> Unit,
    ) : OnboardingScreen2()

    /**
     * Only login has a callback here. Registration options are described by flags that the
     * renderer reads to decide which register paths to offer.
     */
    data class Onboarding14(
        val onStart: () -> Unit,
        val onClose: (timeSpentMs: Long) -> Unit,
        val onPageDisplay: () -> Unit,
        val onPageClose: (timeSpentMs: Long) -> Unit,
        val onLogin: () -> Unit,
        val onFinish: () -> Unit,
        val registerFeatureAvailability: RegisterFeatureAvailability,
    ) : OnboardingScreen2() {
        data class RegisterFeatureAvailability(
            val isGoogleRegisterAvailable: Boolean,
            val isKlarnaRegisterAvailable: Boolean,
        )
    }

    /**
     * bottomSheetVisibility is a MutableStateFlow, so the sheet can be shown or hidden by writing
     * to it without building a new state. copy() keeps the same flow instance, so copies share
     * that visibility.
     */
    data class Onboarding15(
        val onStart: () -> Unit,
        val onClose: (timeSpentMs: Long) -> Unit,
        val onPageDisplay: (pageNum: Int) -> Unit,
        val onPageClose: (timeSpentMs: Long, pageNum: Int) -> Unit,
        val onFinish: () -> Unit,
        val bottomSheetVisibility: MutableStateFlow<Boolean>,
        val registerFeatureAvailability: RegisterFeatureAvailability,
        val onLogin: () -> Unit,
        val pages: ImmutableList<Page>,
    ) : OnboardingScreen2() {
        /**
         * Has the same shape as Onboarding14's class but is a separate type, so values of one
         * cannot be passed where the other is expected.
         */
        data class RegisterFeatureAvailability(
            val isGoogleRegisterAvailable: Boolean,
            val isKlarnaRegisterAvailable: Boolean,
        )

        data class Page(
            val image: Int,
            val title: Int,
            val description: Int,
            val gradientStartColor: Long,
            val gradientEndColor: Long,
            val actionButton: ActionButton,
        ) {
            data class ActionButton(
                val text: Int,
                val action: (() -> Unit)?,
            )
        }
    }
}
