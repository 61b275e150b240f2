/*
 * Body for a DisposableEffect that reports the pager's current page when the effect starts. It
 * returns an ElapsedTimeDisposable built from the start time, the pager state and the close
 * callback. Both callbacks are read through State when used, so the newest lambdas are called.
 */
package onboarding3

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.foundation.pager.PagerState

class PageTrackingEffect(
  private val pageState: PagerState,
  private val onPageDisplay: State<(Int)->Unit>,
  private val onPageClose: State<(Long, Int) -> Unit>,
) : (DisposableEffectScope) -> DisposableEffectResult {

  override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
      val startTime = System.nanoTime()
      // The page is read once, at the moment the effect runs.
      onPageDisplay.value.invoke(pageState.currentPage)
      return ElapsedTimeDisposable(startTime, pageState, onPageClose)
  }
}
