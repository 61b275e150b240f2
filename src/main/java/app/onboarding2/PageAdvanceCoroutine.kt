/*
 * Takes the page from pagerState.j(), say 2, reports 3 to onPageSelected, then passes 3 to i0_2.g.
 */
package app.onboarding2

import textfield.i0_2

suspend fun PageAdvanceCoroutine(
    pagerState: i0_2,
    onPageSelected: (Int) -> Unit
) {
    val nextPage = pagerState.j() + 1
    onPageSelected(nextPage)
    i0_2.g(pagerState, nextPage)
}
