/*
 * Adds one item through lazyListScope.c whose body draws a BorderedSurface that passes the stored
 * title to i7_2.b. The outer body and the nested title body each check their own changed bits, so
 * either can be skipped without the other.
 */
package giftcard.claim.ui

import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.e_2
import app.ui.compose.BorderedSurface
import app.util2.i7_2
import app.util2.j7_2
import app.util2.k7_2

internal class LazyColumnLambda(private val title: String) : (i0.j0_2) -> Unit {

  override fun invoke(lazyListScope: i0.j0_2) {
    // Each body is skipped when nothing changed and the composer allows skipping.
    lazyListScope.c(null, null, e1.a_2(-55655591, { _: i0.b_2, composer: w0.k_2, changed: Int ->
      if ((changed and 0x51) == 16 && composer.s()) {
        composer.x()
      } else {
        BorderedSurface(
            g_2.d(e_2.a_2.b, 1.0f), null, 0L, 0L, null, 0.0f,
            e1.b_2.b(composer, 1745880853, { textComposer: w0.k_2, textChanged: Int ->
              if ((textChanged and 0xb) == 2 && textComposer.s()) {
                textComposer.x()
              } else {
                // The last styling argument is read with textComposer.I(k7_2.b) and cast to j7_2,
                // so any other type throws ClassCastException.
                i7_2.b(title,
                    f_2.f(e_2.a_2.b, 16f),
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (textComposer.I(k7_2.b) as j7_2).i, textComposer, 48, 0, 65532)
              }
            }), composer, 1572870, 62)
      }
    }, true))
  }
}
