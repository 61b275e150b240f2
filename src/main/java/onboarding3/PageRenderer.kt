/*
 * Repeats OnboardingComposables.pageIndicator with the stored values. onClick is kept as () ->
 * Unit and cast back to PageIndicatorClick, which holds because the constructor only accepts that
 * type.
 */
package onboarding3

import a0.j_2
import kotlin.jvm.internal.Lambda

class PageRenderer(
        private val pageCount: Int,
        private val currentPage: Int,
        private val pageProgress: Int,
        onClick: PageIndicatorClick,
        private val changed: Int) : Lambda<Unit>(2), (j_2, Int) -> Unit {
    private val onClick: () -> Unit = onClick

    override fun invoke(composer: j_2, changedFlags: Int) {
        OnboardingComposables.pageIndicator(pageCount, currentPage, pageProgress, onClick as PageIndicatorClick, composer, P2.b_2.d(changed or 1))
    }
}
