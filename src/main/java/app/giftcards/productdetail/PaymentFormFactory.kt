/*
 * Function object that builds a new PaymentForm view for each Context it is given, and
 * ThreeDSScreen uses it as the AndroidView factory.
 */
package app.giftcards.productdetail

import android.content.Context

import com.checkout.android_sdk.PaymentForm

object PaymentFormFactory : (Context) -> PaymentForm {
    override fun invoke(context: Context): PaymentForm {
        return PaymentForm(context)
    }
}
