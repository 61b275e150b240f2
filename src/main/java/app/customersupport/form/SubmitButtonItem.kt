/*
 * Renders the submit button item. f0_2.a receives a new CopyMessageAction for the form and context
 * on every call. It also gets a modifier built from g_2.d with 1.0f and then f_2.f with 16, and
 * RequestScreenLambdas.buttonLambda as content.
 */
package app.customersupport.form

import android.content.Context

import app.units.k_2

import app.ui.pass.b_2

import app.util2.f0_2

import androidx.compose.ui.e_2

import androidx.compose.foundation.layout.f_2

import androidx.compose.foundation.layout.g_2

import de.belnoza.belnoza.feature.account.ui.customer_support.request.RequestState

class SubmitButtonItem(private val state: RequestState.Form, private val context: Context) : (b_2, k_2, Int) -> Unit {
    override fun invoke(scope: b_2, p2: k_2, p3: Int) {
        // Changed 16 masks with 0x51 to 16, so p2.s() may skip the button; otherwise f0_2.a is
        // called.
        if ((p3 and 0x51 != 16 || !p2.s())) {
            val modifier = f_2.f(g_2.d(e_2.a_2.b, 1.0f), 16)
            f0_2.a(
                CopyMessageAction(state, context),
                modifier,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                RequestScreenLambdas.buttonLambda,
                p2,
                805306416,
                0x1fc
            )
        } else {
            p2.x()
        }
    }
}
