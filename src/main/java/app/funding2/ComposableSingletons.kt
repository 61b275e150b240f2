/*
 * Holds nine composable lambdas as singletons, each created once through a_2 with its own integer
 * key and false. Six render text through f4_2.b: five from string resources and one from the
 * literal "XXX". Two draw drawable resources through W_2.a, and the last builds a vector path and
 * hands it to u1_2.a. Every lambda shares one guard: it renders unless the changed flags masked
 * with 0x0b equal 0x02 and composer.u() returns true, in which case it calls composer.x() instead.
 */
package app.funding2

import E.W_2
import W.f4_2
import W.u1_2
import a0.j_2
import i0.a_2
import u0.c0_2
import u0.c1_2

internal object ComposableSingletons {

  val lambdaCardNumberLabel = a_2(-1327238165, false) { composer: j_2, changed: Int ->
    if ((changed and 0x0b) != 0x02 || !composer.u()) {
      f4_2.b(R0.i_2.d(2131886257, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
          null, null, composer, 0, 0, 131070)
    } else {
      composer.x()
    }
  }

  val lambdaCvvLabel = a_2(-407165297, false) { composer: j_2, changed: Int ->
    if ((changed and 0x0b) != 0x02 || !composer.u()) {
      f4_2.b(R0.i_2.d(2131886252, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
          null, null, composer, 0, 0, 131070)
    } else {
      composer.x()
    }
  }

  val lambdaExpiryLabel = a_2(818500496, false) { composer: j_2, changed: Int ->
    if ((changed and 0x0b) != 0x02 || !composer.u()) {
      f4_2.b(R0.i_2.d(2131886255, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
          null, null, composer, 0, 0, 131070)
    } else {
      composer.x()
    }
  }

  val lambdaCardIcon = a_2(1800550111, false) { composer: j_2, changed: Int ->
    if ((changed and 0x0b) != 0x02 || !composer.u()) {
      W_2.a(R0.f_2.a(2131231499, composer, 6), null, null, null, null, 0.0f, null, composer, 56, 124)
    } else {
      composer.x()
    }
  }

  val lambdaErrorLabel = a_2(-229620666, false) { composer: j_2, changed: Int ->
    if ((changed and 0x0b) != 0x02 || !composer.u()) {
      f4_2.b(R0.i_2.d(2131886251, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
          null, null, composer, 0, 0, 131070)
    } else {
      composer.x()
    }
  }

  val lambdaPlaceholderText = a_2(814167303, false) { composer: j_2, changed: Int ->
    if ((changed and 0x0b) != 0x02 || !composer.u()) {
      // The resource-backed labels pass 0 here, but this literal-text call passes 6 as the first
      // int after composer.
      f4_2.b("XXX", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0,
          131070)
    } else {
      composer.x()
    }
  }

  val lambdaSecondIcon = a_2(-328957802, false) { composer: j_2, changed: Int ->
    if ((changed and 0x0b) != 0x02 || !composer.u()) {
      W_2.a(R0.f_2.a(2131231498, composer, 6), null, null, null, null, 0.0f, null, composer, 56, 124)
    } else {
      composer.x()
    }
  }

  val lambdaHolderLabel = a_2(-1114957562, false) { composer: j_2, changed: Int ->
    if ((changed and 0x0b) != 0x02 || !composer.u()) {
      f4_2.b(R0.i_2.d(2131886256, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
          null, null, composer, 0, 0, 131070)
    } else {
      composer.x()
    }
  }

  val lambdaErrorVector = a_2(430130844, false) { composer: j_2, changed: Int ->
    if ((changed and 0x0b) != 0x02 || !composer.u()) {
      // Builds the filled error icon once and caches it
      var errorIcon = X.b_2.a
      // The cached field is read and written without any lock, so the path is built whenever it is
      // null at composition time; once it is set, later compositions go straight to u1_2.a.
      if (errorIcon == null) {
        val builder = A0.d_2.a_2("Filled.Error", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        val fill = c1_2(c0_2.b)
        val pathBuilder = A0.e_2()
        pathBuilder.e(12.0f, 2.0f)
        val nodes = pathBuilder.a
        // Appends straight to the builder's own node list, so this entry's position depends on the
        // pathBuilder calls made just before it.
        nodes.add(A0.g_2.c_2(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f))
        pathBuilder.f(4.48f, 10.0f, 10.0f, 10.0f)
        pathBuilder.f(10.0f, -4.48f, 10.0f, -10.0f)
        nodes.add(A0.g_2.h_2(17.52f, 2.0f, 12.0f, 2.0f))
        pathBuilder.a()
        pathBuilder.e(13.0f, 17.0f)
        pathBuilder.c(-2.0f)
        pathBuilder.g(-2.0f)
        pathBuilder.c(2.0f)
        pathBuilder.g(2.0f)
        pathBuilder.a()
        pathBuilder.e(13.0f, 13.0f)
        pathBuilder.c(-2.0f)
        pathBuilder.d(11.0f, 7.0f)
        pathBuilder.c(2.0f)
        pathBuilder.g(6.0f)
        pathBuilder.a()
        // The builder receives the same nodes list that the path calls and direct adds filled,
        // together with the fill made from c0_2.b.
        A0.d_2.a_2.a(builder, nodes, fill)
        errorIcon = builder.b()
        X.b_2.a = errorIcon
      }

      u1_2.a(errorIcon, null, null, 0L, composer, 48, 12)
    } else {
      composer.x()
    }
  }
}
