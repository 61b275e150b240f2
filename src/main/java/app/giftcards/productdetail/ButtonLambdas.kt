/*
 * Holds two reusable button-content blocks for sign-up buttons: one with the Google icon and the
 * sign-up-with-Google string, and one with an envelope icon and the sign-up-with-email string.
 * Each invoke either takes the early-exit path or resolves its drawable and string through the
 * composer. It then hands on, in this order, the icon, a value built from 8f and the label passed
 * through ButtonLabel.format. Each class keeps one shared instance in its companion, and the
 * object wraps those instances with fixed integer keys.
 */
package app.giftcards.productdetail

import app.ui.compose.ButtonLabel
import com.google.android.gms.internal.measurement.f5_2
import de.belnoza.belnoza.R
import ui.layout.y1_2
import app.util2.i7_2
import app.util2.v2_2

object ButtonLambdas {
    class SignUpGoogleButtonLambda : Function3<y1_2, w0.k_2, Int, Unit> {
        /**
         * The mask keeps bits 0x01, 0x10 and 0x40. With changed 16 it leaves 16, so composer.s()
         * decides. With 17 or 0x50 it gives 17 or 80, so the content is always emitted.
         */
        override fun invoke(
            buttonContent: y1_2,
            composer: w0.k_2,
            changed: Int
        ) {
            // Skip when the inputs are unchanged and the composer allows skipping
            if ((changed and 0x51) == 16 && composer.s()) {
                composer.x()
            } else {
                v2_2.a(
                    i2.e_2.b(R.drawable.ic_belnoza_google_24dp, composer),
                    null,
                    null,
                    0L,
                    composer,
                    0x38,
                    12
                )
                f5_2.a(
                    androidx.compose.foundation.layout.f_2.h(androidx.compose.ui.e_2.a_2.b, 8f, 0f, 2),
                    composer
                )
                i7_2.b(
                    ButtonLabel.format(c0.f1_2.z(R.string.auth_sign_up_with_google, composer), composer, 0),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
        }

        companion object {
            val instance = SignUpGoogleButtonLambda()
        }
    }

    /**
     * Follows the same flow as the Google variant and differs only in the drawable and string
     * resources.
     */
    class SignUpEmailButtonLambda : Function3<y1_2, w0.k_2, Int, Unit> {
        override fun invoke(
            buttonContent: y1_2,
            composer: w0.k_2,
            changed: Int
        ) {
            if ((changed and 0x51) == 16 && composer.s()) {
                composer.x()
            } else {
                v2_2.a(
                    i2.e_2.b(R.drawable.ic_klarna_envelope_20dp, composer),
                    null,
                    null,
                    0L,
                    composer,
                    0x38,
                    12
                )
                f5_2.a(
                    androidx.compose.foundation.layout.f_2.h(androidx.compose.ui.e_2.a_2.b, 8f, 0f, 2),
                    composer
                )
                i7_2.b(
                    ButtonLabel.format(c0.f1_2.z(R.string.auth_sign_up_with_email, composer), composer, 0),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
        }

        companion object {
            val instance = SignUpEmailButtonLambda()
        }
    }

    /**
     * Both wrappers reuse the companion instances and are built once, when ButtonLambdas is first
     * accessed.
     */
    val signUpGoogleLambda = e1.a_2(2069535007, SignUpGoogleButtonLambda.instance, false)
    val signUpEmailLambda = e1.a_2(-1049201402, SignUpEmailButtonLambda.instance, false)
}
