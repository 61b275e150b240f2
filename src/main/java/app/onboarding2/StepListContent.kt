/*
 * Renders one page's header through OnboardingScreens2.showPageHeader, passing the page's position
 * and the total page count.
 */
package app.onboarding2

import androidx.compose.runtime.Composer
import de.belnoza.ui.main.MainUiState

internal class StepListContent(
    private val page: MainUiState.OnboardingState.Page,
    private val index: Int,
    private val pages: List<MainUiState.OnboardingState.Page>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the flags report unchanged inputs and the composer is skipping, the header call is
        // left out and the composer jumps past this group.
        if ((changed and 11) != 2 || !composer.skipping) {
            OnboardingScreens2.showPageHeader(
                page.message, page.onNext, page.buttonText, index, pages.size, null, composer, 520, 32
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
