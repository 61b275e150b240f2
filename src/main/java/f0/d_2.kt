package f0

import draggable.p0_2

class d_2(
   val a: c0.l_2<Float>
) : b_2<Float, c0.p_2> {

   override suspend fun a(
      scope: p0_2,
      offset: Float,
      velocity: Float,
      onStep: (Float) -> Unit
   ): a_2<Float, c0.p_2> {
      // The state starts at 0 and carries the incoming velocity.
      val state = c0.o_2.b(0.0f, velocity, 28)
      // Offset -40 with a positive velocity gives a target of 40.
      val abs = Math.abs(offset)
      // Target keeps the offset's size but follows the velocity's direction.
      return o_2.b(scope, Math.signum(velocity) * abs, offset, state, a, onStep)
   }
}
