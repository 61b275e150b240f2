package app.logo

import b50.n_2
import de.belnoza.syncclient.path.ResourcePath
import dto.json.ResourceProvider
import logging.Logger

class FallbackLogoOnError(val path: ResourcePath,
                          val cache: LoyaltyLogoService,
                          val feed: ResourceProvider): n_2<Any?, Any?> {

    /**
     * Turns a feed error into a fallback LogoHolder, so callers get a logo instead of the error.
     */
    override fun apply(it: Any?): Any? {
        // Any input that is not a Throwable throws ClassCastException.
        val throwable = it as Throwable
        Logger.e(throwable, "LoyaltyProviderLogoService: error in logo feed (" + this.path.toPathString() + "), generating fallback logo")
        val fallbackLogo = LoyaltyLogoService.fallbackBitmap(this.cache, this.feed)
        return LoyaltyLogoService.LogoHolder(Pair(fallbackLogo, LoyaltyLogoService.LogoKind.FALLBACK_LOGO))
    }
}
