/*
 * Holds two shared content lambdas for the request screen. One renders ScreenHeader as an item;
 * the other shows the next string as button text. a_2 wraps each with its own key, and
 * SubmitButtonItem passes buttonLambda to f0_2.a.
 */
package app.customersupport.form

import app.units.k_2

import app.persistentmap.a_2

import app.ui.pass.b_2

import app.net.f1_2

import app.util2.i7_2

import ui.layout.y1_2

import de.belnoza.belnoza.R

object RequestScreenLambdas {
    val itemLambda = a_2(370258124, ItemContentLambda, false)

    val buttonLambda = a_2(1824152051, NextButtonLambda, false)

    object ItemContentLambda : Function3<b_2, k_2, Int, Unit> {
        override fun invoke(scope: b_2, composer: k_2, changed: Int) {
            // Changed 16 masks with 0x51 to 16, letting composer.s() skip the header; any other
            // masked value renders it through ScreenHeader(composer, 0).
            if ((changed and 0x51 != 16 || !composer.s())) {
                ScreenHeader(composer, 0)
            } else {
                composer.x()
            }
        }
    }

    object NextButtonLambda : Function3<y1_2, k_2, Int, Unit> {
        override fun invoke(padding: y1_2, composer: k_2, changed: Int) {
            // Uses the same skip test as ItemContentLambda; the label text comes from
            // R.string.next via f1_2.z.
            if ((changed and 0x51 != 16 || !composer.s())) {
                i7_2.b(
                    f1_2.z(R.string.next, composer),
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
