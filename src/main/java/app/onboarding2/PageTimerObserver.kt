/*
 * When disposed, converts the nanoseconds elapsed since startTime, which must come from
 * System.nanoTime, to milliseconds and passes them to the current onPageClose lambda.
 */
package app.onboarding2

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import java.util.concurrent.TimeUnit

class PageTimerObserver(
	val startTime: Long,
	val onPageClose: State<(Long) -> Unit>,
) : DisposableEffectResult {

	override fun dispose() {
		val totalMillis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime)
		onPageClose.value.invoke(totalMillis)
	}
}
