/*
 * CancellationException subclass carrying an animation id and its animatable to whoever catches
 * it.
 */
package ui.lazy

import app.net.n_2
import app.net.p_2
import java.util.concurrent.CancellationException

internal class AnimationCancellationException(
    val animationId: Int,
    val animatable: n_2<Float, p_2>,
) : CancellationException()
