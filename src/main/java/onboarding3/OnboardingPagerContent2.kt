/*
 * Composable that hands the page-selected, scroll and item-click callbacks, the page list and the
 * modifier unchanged to OnboardingPages.
 */
package onboarding3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.belnoza.ui.main.Page

@Composable
fun OnboardingPagerContent2(
    onPageSelected: (Int) -> Unit,
    onScroll: (Long, Int) -> Unit,
    onItemClick: (Int) -> Unit,
    pages: List<Page>,
    modifier: Modifier
) {
    OnboardingPages(
        onPageSelected,
        onScroll,
        onItemClick,
        pages,
        modifier
    )
}
