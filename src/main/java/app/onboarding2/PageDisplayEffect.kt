package app.onboarding2

import java.util.concurrent.TimeUnit
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State

// Reports the time the page was shown, in milliseconds, to both callbacks on dispose.
class PageDisplayEffect(
    private val pageStartMs: Long,
    private val onPageDisplayInCompose: State<(Long) -> Unit>,
    private val onPageCloseInCompose: State<(Long) -> Unit>,
) : DisposableEffectResult {
    override fun dispose() {
        // pageStartMs holds a System.nanoTime reading; both callbacks are read at dispose time and
        // get the same duration.
        val durationMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - pageStartMs)
        onPageDisplayInCompose.value(durationMs)
        onPageCloseInCompose.value(durationMs)
    }
}
