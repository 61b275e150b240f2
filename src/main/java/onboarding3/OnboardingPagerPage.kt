/*
 * Pager page body that renders the entry of pages at index page.
 */
package onboarding3

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import de.belnoza.ui.main.Page

@Composable
fun PagerScope.OnboardingPagerPage(
    pages: List<Page>,
    page: Int
) {
    // Throws IndexOutOfBoundsException when page is outside 0 until pages.size.
    OnboardingPage(
        pages.get(page)
    )
}
