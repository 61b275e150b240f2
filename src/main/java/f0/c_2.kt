package f0

import app.net.a0_2
import draggable.p0_2

/**
 * Float b_2 that passes a state built from the velocity to o_2.a.
 */
class c_2(
   val a: a0_2<Float>
) : b_2<Float, c0.p_2> {

   // Decays from the given offset, starting at rest state 0 with the given velocity.
   override suspend fun a(
      scope: p0_2,
      offset: Float,
      velocity: Float,
      onStep: (Float) -> Unit
   ): a_2<Float, c0.p_2> =
      o_2.a(scope, offset, c0.o_2.b(0.0f, velocity, 28), a, onStep)
}
