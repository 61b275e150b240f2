/*
 * Holds two shared content lambdas for a close control. One draws the close icon, tinted with the
 * weak text color and given the close string. The other shows the close string as text. Each is
 * wrapped once by a_2 with its own integer key and false, so every caller gets the same instance.
 */
package app.customersupport.form

import app.units.k_2

import app.persistentmap.a_2

import app.net.f1_2

import app.util2.i7_2

import app.util2.v2_2

import i2.e_2

import i2.b_2

import ui.layout.y1_2

import ui.painter.c_2

import de.belnoza.belnoza.R

object CloseLambdas {
    val closeIconLambda = a_2(-31745488, CloseIconLambda, false)

    val closeButtonLambda = a_2(-909039740, CloseButtonLambda, false)

    object CloseIconLambda : Function2<k_2, Int, Unit> {
        override fun invoke(composer: k_2, changed: Int) {
            // The icon is skipped only when changed masked by 0b1011 equals 0b0010 and
            // composer.s() is true. For example, changed 2 masks to 2, so s() decides, while
            // changed 3 masks to 3 and always draws.
            if ((changed and 0b1011 != 0b0010 || !composer.s())) {
                val painter: c_2 = e_2.b(R.drawable.ic_klarna_close_20dp, composer)
                val tint = b_2.a(R.color.color_text_weak, composer)
                v2_2.a(
                    painter,
                    f1_2.z(
                        R.string.close,
                        composer
                    ),
                    null,
                    tint,
                    composer,
                    8,
                    4
                )
            } else {
                composer.x()
            }
        }
    }

    object CloseButtonLambda : Function3<y1_2, k_2, Int, Unit> {
        override fun invoke(scope: y1_2, composer: k_2, changed: Int) {
            // Here changed is masked with 0x51 and compared to 16. Changed 16 stays 16, so
            // composer.s() decides; changed 17 stays 17 and the close text is always emitted.
            if ((changed and 0x51 != 16 || !composer.s())) {
                i7_2.b(
                    f1_2.z(
                        R.string.close,
                        composer
                    ),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    0x1fffe
                )
            } else {
                composer.x()
            }
        }
    }
}
