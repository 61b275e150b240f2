/*
 * Defines two lambdas, one for a send-code label and one for a lost-phone label, and wraps each
 * one with a_2 together with a fixed integer and false. Each lambda draws only when the changed
 * bits or composer.s() allow it, and otherwise calls composer.x(). To draw, it reads a string
 * resource through f1_2.z and passes it to i7_2.b, leaving most arguments at zero or null.
 */
package app.accountlogin

import app.net.f1_2
import de.belnoza.belnoza.R
import app.persistentmap.a_2
import ui.layout.y1_2
import app.util2.i7_2
import app.util2.j7_2
import app.util2.k7_2
import app.units.k_2
import w2.i_2
import ja.b_2

internal object LoginButtonComposables {

    val SendCodeButton = a_2(
        -314322032,
        SendCodeButtonContent,
        false,
    )

    val LostPhoneTextButton = a_2(
        1643914909,
        LostPhoneTextButtonContent,
        false,
    )

    private object SendCodeButtonContent : (y1_2, k_2, Int) -> Unit {

        override operator fun invoke(
            scope: y1_2,
            composer: k_2,
            changed: Int,
        ) {
            // Skipped when the inputs are unchanged and the composer allows skipping
            if ((changed and 0x51) != 16 || !composer.s()) {
                // The send-code text passes through b_2.w before drawing, while the lost-phone
                // text is drawn as read.
                i7_2.b(
                    b_2.w(f1_2.z(R.string.send_code, composer), composer, 0),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070,
                )
            } else {
                composer.x()
            }
        }
    }

    private object LostPhoneTextButtonContent : (y1_2, k_2, Int) -> Unit {

        override operator fun invoke(
            scope: y1_2,
            composer: k_2,
            changed: Int,
        ) {
            // Skipped when the inputs are unchanged and the composer allows skipping
            if ((changed and 0x51) != 16 || !composer.s()) {
                // This call also passes i_2.c and the l field of the j7_2 that composer.I(k7_2.b)
                // returns, and sends a different flag word than the send-code call.
                i7_2.b(
                    f1_2.z(
                        R.string.mfa_verification_lost_phone_number_access, composer,
                    ),
                    null, 0L, 0L, null, null, null, 0L, i_2.c, null, 0L, 0, false, 0, 0, null,
                    (composer.I(k7_2.b) as j7_2).l,
                    composer, 100663296, 0, 65278,
                )
            } else {
                composer.x()
            }
        }
    }
}
