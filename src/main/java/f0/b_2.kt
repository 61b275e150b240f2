/*
 * Declares one suspending call that takes an offset and velocity, reports steps through onStep,
 * and returns an a_2.
 */
package f0

import app.net.t_2
import draggable.p0_2

interface b_2<T, V : t_2> {
    suspend fun a(
        scope: p0_2,
        offset: T,
        velocity: T,
        onStep: (T) -> Unit
    ): a_2<T, V>
}
