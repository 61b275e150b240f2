package app.pullrefresh

import androidx.compose.animation.core.animate
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope

/**
 * A state object that can be hoisted to control and observe changes for the pull refresh.
 */

class PullRefreshState(
    internal val scope: CoroutineScope,
    private val onRefresh: State<() -> Unit>,
    thresholdValue: Float,
    positionValue: Float
) {
    /**
     * Written only from UpdateStateLambda, which also resets the pulled distance whenever this
     * flips.
     */
    internal val refreshing = mutableStateOf(false)

    /** pulled distance, reset to zero whenever the refreshing state changes */
    internal val offsetAnimation = mutableFloatStateOf(0f)

    /** value driven by [animateIndicatorTo] */
    private val indicatorOffset = mutableFloatStateOf(0f)
    internal val position = mutableFloatStateOf(positionValue)
    internal val threshold = mutableFloatStateOf(thresholdValue)
    /**
     * Half of the raw pulled distance: a pull of 200 reads as 100.
     */
    private val adjustedThreshold = derivedStateOf { offsetAnimation.value * .5f }
    private val mutatorMutex = MutatorMutex()

    val isRefreshing: Boolean get() = refreshing.value

    val adjustedDistancePulled: Float get() = adjustedThreshold.value

    /**
     * Return the current position value.
     */
    val positionY: Float
        get() {
            return position.value
        }

    internal suspend fun animateIndicatorTo(targetValue: Float) {
        // mutate cancels an animation still running, so the newest target wins. Each run starts
        // from the current indicatorOffset, so the indicator never jumps.
        mutatorMutex.mutate {
            animate(
                initialValue = indicatorOffset.value,
                targetValue = targetValue
            ) { value, _ ->
                indicatorOffset.value = value
            }
        }
    }
}
