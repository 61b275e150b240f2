package couponpage

import android.content.Context
import app.deeplink3.ExternalIntentFactory

/**
 * Opens the coupon's terms and conditions screen; nothing happens without terms.
 */
internal fun openUrl(termsAndConditions: String?, context: Context, intentFactory: ExternalIntentFactory) {
    if (termsAndConditions.isNullOrBlank()) return
    context.startActivity(intentFactory.createTermsIntent(context, termsAndConditions))
}
