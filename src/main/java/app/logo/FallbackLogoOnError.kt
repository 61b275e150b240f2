/*
 * RxJava error mapper that logs the failure with the feed path and then returns a generated
 * fallback logo tagged FALLBACK_LOGO, so the error becomes a LogoHolder value.
 */
package app.logo

import io.reactivex.rxjava3.functions.Function
import de.belnoza.syncclient.path.ResourcePath
import dto.json.ResourceProvider
import logging.Logger

class FallbackLogoOnError(val path: ResourcePath,
                          val cache: LogoCacheImpl,
                          val feed: ResourceProvider): Function<Any, Any> {

    override fun apply(it: Any): Any {
        val throwable = it as Throwable
        Logger.e(throwable, "LoyaltyProviderLogoService: error in logo feed (" + this.path.asString() + "), generating fallback logo")
        val fallbackLogo = LogoCacheImpl.generateFallbackLogo(this.feed.name)
        return LogoCacheImpl.LogoHolder(Pair(fallbackLogo, LogoCacheImpl.LogoKind.FALLBACK_LOGO))
    }
}
