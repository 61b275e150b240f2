/*
 * On each invocation, calls ArrayUtils.openUri with the activity and the uri given at
 * construction.
 */
package app.offers.detail

import android.net.Uri
import de.belnoza.belnoza.feature.offers.ui.OfferDetailActivity
import utils.ArrayUtils

class OpenUriAction(private val activity: OfferDetailActivity, private val uri: Uri) : (Uri) -> Unit {
    override fun invoke(clicked: Uri) {
        ArrayUtils.openUri(activity, uri)
    }
}
