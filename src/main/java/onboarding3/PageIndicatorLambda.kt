/*
 * Holds a page number, the page count, the selected page and a click handler, and draws
 * OnboardingPage with them when invoked as a composable.
 */
package onboarding3

import androidx.compose.runtime.Composable

internal class PageIndicatorLambda (
    private val page: Int,
    private val pageCount: Int,
    private val selectedPage: Int,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        OnboardingPage(
            page = page,
            pageCount = pageCount,
            selectedPage = selectedPage,
            onClick = onClick,
        )
    }
}
