/*
 * Effect body tied to one page. On start it reports that page as selected, and the returned
 * IndexedElapsedTimeReporter later reports the same page together with the milliseconds until
 * disposal.
 */
package onboarding3

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State

class IndexedDisposableEffect(
    private val page: Int,
    private val onPageSelected: State<(Int) -> Unit>,
    private val onElapsed: State<(Int, Long) -> Unit>
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // The clock is read before onPageSelected, so that call's time is included.
        val nanoTime = System.nanoTime()
        onPageSelected.value(page)
        return IndexedElapsedTimeReporter(nanoTime, page, onElapsed)
    }
}
