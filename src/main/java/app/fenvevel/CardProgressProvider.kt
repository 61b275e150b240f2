/*
 * Returns the current value of the stored progress object each time it is invoked.
 */
package app.fenvevel

import lottie.animation.b_2
import lottie.animation.h_2

class CardProgressProvider(progress: b_2) : Function0<Float> {
    val progress: h_2 = progress

    override fun invoke(): Float = progress.value
}
