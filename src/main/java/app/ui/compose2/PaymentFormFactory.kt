/*
 * A function object that builds a new checkout PaymentForm for each Context it receives.
 */
package app.ui.compose2

import android.content.Context
import com.checkout.android_sdk.PaymentForm

internal object PaymentFormFactory: (Context) -> PaymentForm {
  override fun invoke(context: Context): PaymentForm {
    return PaymentForm(context)
  }
}
