/*
 * Supplies a page-count lambda for a pager that reads the slide list's size on each call.
 */
package onboarding3

import de.belnoza.ui.main.onboarding.model.slides.OnboardingSlide

internal class OnboardingPageCountProvider(
    private val pages: List<OnboardingSlide>,
) {
    operator fun invoke(): (() -> Int) {
        return { pages.size }
    }
}
