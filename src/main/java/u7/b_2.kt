/*
 * Suspending contract called by a_2: l receives a composition and a progress, and e receives the
 * full playback settings including speed and repeat mode.
 */
package u7

interface b_2 : h_2 {
    suspend fun l(
        composition: q7.i_2?,
        progress: Float,
        iterations: Int,
        useCompositionFrameRate: Boolean
    )

    suspend fun e(
        composition: q7.i_2?,
        startFrame: Int,
        iterations: Int,
        useCompositionFrameRate: Boolean,
        speed: Float,
        clipSpec: j_2?,
        progress: Float,
        restartOnPlay: Boolean,
        repeatMode: i_2,
        keepStartTime: Boolean,
    )
}
