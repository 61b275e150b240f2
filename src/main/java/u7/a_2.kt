/*
 * Syncs an animatable with a play flag: on a restart it first passes a computed progress to l,
 * then stores the flag and, while playing, calls e with the settings plus g() and f().
 */
package u7

import androidx.compose.runtime.MutableState

suspend fun a_2(
    isPlaying: Boolean,
    restartOnPlay: Boolean,
    animatable: b_2,
    composition: q7.i_2?,
    iterations: Int,
    useCompositionFrameRate: Boolean,
    speed: Float,
    clipSpec: j_2?,
    repeatMode: i_2,
    keepStartTime: Boolean,
    isPlayingState: MutableState<Boolean>
) {
    // isPlayingState still holds the previous call's flag here, so the restart runs only when
    // playing switches from false to true.
    if (isPlaying && !isPlayingState.value && restartOnPlay) {
        val mCompositionState = animatable.k()
        val mClipSpecState = animatable.m()
        // Holds the current speed first, then the progress to snap to.
        var startProgress = animatable.d()
        // Example: -1 with non-null k() and null m() gives 1.0; 2.0 with non-null m() gives
        // m().b(); null k() gives 1.0 if negative, else 0.0.
        startProgress = when {
            startProgress < 0.0f && mCompositionState == null -> 1.0f
            mCompositionState != null -> when {
                startProgress < 0.0f && mClipSpecState != null -> mClipSpecState.a()
                startProgress < 0.0f -> 1.0f
                mClipSpecState != null -> mClipSpecState.b()
                else -> 0.0f
            }
            else -> 0.0f
        }
        animatable.l(
            animatable.k(),
            startProgress,
            1,
            startProgress != animatable.f(),
        )
    }
    isPlayingState.value = isPlaying
    if (isPlaying) {
        animatable.e(
            composition,
            animatable.g(),
            iterations,
            useCompositionFrameRate,
            speed,
            clipSpec,
            animatable.f(),
            false,
            repeatMode,
            keepStartTime,
        )
    }
}
