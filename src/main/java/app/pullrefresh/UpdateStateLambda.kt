/*
 * Pushes a refreshing flag, plus a position and threshold read from shared float references on
 * each call, into a PullRefreshState, launching indicator animations on the state's scope.
 */
package app.pullrefresh

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

internal class UpdateStateLambda(
    private val state: PullRefreshState,
    private val refreshing: Boolean,
    private val positionValue: Ref.FloatRef,
    private val thresholdValue: Ref.FloatRef
) : Function0<Unit> {

    override fun invoke() {
        val currentIsRefreshing = state.isRefreshing
        val currentThreshold = state.threshold
        // Only a flip of the flag resets the pulled offset and moves the indicator, to the current
        // threshold or to zero.
        if (currentIsRefreshing != refreshing) {
            state.refreshing.value = refreshing
            state.offsetAnimation.value = 0.0f

            // animate the indicator to the threshold when refreshing, back to zero otherwise
            val newValue = if (refreshing) currentThreshold.value else 0.0f
            state.scope.launch {
                state.animateIndicatorTo(targetValue = newValue
                )
            }
        }

        val offset = positionValue.element
        // immediately update the position
        state.position.value = offset

        val newThreshold = thresholdValue.element
        // A new threshold, say 80 to 120, moves the indicator to 120 only while refreshing.
        if (currentThreshold.value != newThreshold) {
            currentThreshold.value = newThreshold

            // while refreshing, follow the new threshold with the indicator
            if (state.isRefreshing) {
                state.scope.launch {
                    state.animateIndicatorTo(targetValue = newThreshold)
                }
            }
        }
    }
}
