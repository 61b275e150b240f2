package app.mapping

import app.logging.Logger2
import carddetail.CardDetailArgs
import notifications.NotificationSource

/**
 * The mapping is not by name; for example QR_CODE maps to WATCH and BARCODE_SCAN to BRIDERA.
 * Any other source is logged as an error and yields null, so callers must handle null.
 */
fun NotificationSource.toCardSource(): CardDetailArgs? {
    return when (this) {
        NotificationSource.CARD_ASSISTANT -> CardDetailArgs.CARD_ASSISTANT
        NotificationSource.WIDGET -> CardDetailArgs.WIDGET
        NotificationSource.QR_CODE -> CardDetailArgs.WATCH
        NotificationSource.SHARE_ACTION -> CardDetailArgs.SHARE
        NotificationSource.GOOGLE_SEARCH -> CardDetailArgs.GOOGLE_SEARCH
        NotificationSource.BARCODE_SCAN -> CardDetailArgs.BRIDERA
        NotificationSource.APP_ICON_ACTION -> CardDetailArgs.APP_ICON_ACTION
        NotificationSource.URL_SCHEME -> CardDetailArgs.URL_SCHEME
        else -> {
            Logger2.error(IllegalStateException("The Source $this is not supported in the CardDisplaySource"))
            null
        }
    }
}
