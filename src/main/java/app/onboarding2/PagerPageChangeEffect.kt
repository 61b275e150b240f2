package app.onboarding2

import textfield.PagerState

internal suspend fun pagerPageChangeEffect(
    pagerState: PagerState,
    onPageChanged: (Int) -> Unit
) {
    // Notify about the next page, then scroll to it
    val newPage = pagerState.currentPage + 1
    // The callback runs before the scroll animation, while currentPage still holds the old page.
    onPageChanged(newPage)
    pagerState.animateScrollToPage(newPage)
}
