/*
 * Maps each ImageKey to its drawable in the app's resources.
 */
package util

import androidx.annotation.DrawableRes
import app.asset.ImageKey
import de.belnoza.belnoza.R

@DrawableRes
fun getIconRes(key: ImageKey): Int = when (key) {
    ImageKey.IC_ASSISTANT_WHITE_48DP -> R.drawable.ic_assistant_white_48dp
    ImageKey.IC_BELNOZA_ACCOUNT_WHITE_48DP -> R.drawable.ic_belnoza_account_white_48dp
    ImageKey.IC_BELNOZA_OFFER_NOTIFICATION_RED_24DP -> R.drawable.ic_belnoza_offer_notification_red_24dp
    ImageKey.IC_LOCAL_ACTIVITY_WHITE_48DP -> R.drawable.ic_local_activity_white_48dp
}
