/*
 * Runs a playback session on a LottieAnimatableImpl: stores every setting in its state fields,
 * ends at once without a composition or with infinite speed, and otherwise marks it playing and
 * calls LottieAnimatableImpl.a each frame until that returns false. The context from repeatMode
 * and a final ensureActive govern cancellation.
 */
package u7

import androidx.compose.animation.core.withInfiniteAnimationFrameNanos
import androidx.compose.runtime.withFrameNanos
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext

suspend fun c_2(
    animatable: LottieAnimatableImpl,
    iterations: Int,
    frames: Int,
    useCompositionFrameRate: Boolean,
    speed: Float,
    clipSpec: j_2?,
    composition: q7.i_2?,
    progress: Float,
    restartOnPlay: Boolean,
    keepStartTime: Boolean,
    repeatMode: i_2,
) {
    animatable.p(iterations)

    animatable.c.value = frames
    animatable.d.value = useCompositionFrameRate
    animatable.f.value = speed
    animatable.e.value = clipSpec
    animatable.i.value = composition
    animatable.r(progress)
    animatable.g.value = restartOnPlay

    if (!keepStartTime) {
        animatable.l.value = Long.MIN_VALUE
    }

    val mIsPlaying = animatable.a
    // This return and the infinite-speed one sit before the try, so h(animatable, false) does not
    // run for them.
    if (composition == null) {
        mIsPlaying.value = false
        return
    }

    // Infinite speed skips the frame loop: progress becomes o() and p gets frames rather than
    // iterations.
    if (speed.isInfinite()) {
        animatable.r(animatable.o())
        mIsPlaying.value = false
        animatable.p(frames)
        return
    }

    mIsPlaying.value = true
    try {
        // The second mode lets a running frame loop finish instead of cancelling it at once.
        val context = when (repeatMode.ordinal) {
            0 -> EmptyCoroutineContext
            1 -> NonCancellable
            else -> throw NoWhenBranchMatchedException()
        }
        val job = coroutineContext.job
        withContext(context) {
            do {
                // Once the job is cancelled in the second mode, frames continue with iterations in
                // place of frames.
                val frameIterations = if (repeatMode.ordinal == 1 && !job.isActive) iterations else frames
                // Int.MAX_VALUE selects withInfiniteAnimationFrameNanos; any other count uses
                // plain withFrameNanos.
                val keepGoing = if (frameIterations == Int.MAX_VALUE) {
                    withInfiniteAnimationFrameNanos { LottieAnimatableImpl.a(animatable, frameIterations, it) }
                } else {
                    withFrameNanos { LottieAnimatableImpl.a(animatable, frameIterations, it) }
                }
            } while (keepGoing)
        }
        // Rethrows a cancellation that NonCancellable held back while the loop ran.
        coroutineContext.ensureActive()
    } finally {
        LottieAnimatableImpl.h(animatable, false)
    }
}
