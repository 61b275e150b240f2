package app.logo

import android.graphics.Bitmap
import app.sync6.SyncedData
import b50.n_2
import dto.json.ResourceProvider

class LogoResolver(val cache: LoyaltyLogoService, val feed: ResourceProvider): n_2<Any?, Any?> {

    override fun apply(it: Any?): Any? {
        // A null synced bitmap yields a generated fallback marked FALLBACK_LOGO. Otherwise
        // logoPair tags the bitmap as REAL_LOGO.
        val bitmap = (it as SyncedData).data as Bitmap?
        val logo = when (bitmap) {
            null -> LoyaltyLogoService.fallbackBitmap(cache, feed) to LoyaltyLogoService.LogoKind.FALLBACK_LOGO
            else -> LoyaltyLogoService.logoPair(cache, bitmap, LoyaltyLogoService.LogoKind.REAL_LOGO)
        }

        return LoyaltyLogoService.LogoHolder(logo)
    }
}
