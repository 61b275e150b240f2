/*
 * Function object returning the size of the page list it was built with; because the list is an
 * ImmutableList, every call gives the same count.
 */
package onboarding3

import de.belnoza.ui.main.onboarding.OnboardingScreenState
import kotlinx.collections.immutable.ImmutableList

class PageCountProvider(
    private val pages: ImmutableList<OnboardingScreenState.Content.Page>,
) : () -> Int {
    override operator fun invoke(): Int {
        return pages.size
    }
}
