/*
 * Maps synced data to a LogoHolder: a null bitmap yields a generated fallback logo tagged
 * FALLBACK_LOGO, and any other bitmap is paired through logoPair with REAL_LOGO.
 */
package app.logo

import android.graphics.Bitmap
import app.sync6.SyncedData
import io.reactivex.rxjava3.functions.Function
import dto.json.ResourceProvider

class LogoResolver(val cache: LogoCacheImpl, val feed: ResourceProvider): Function<Any, Any> {

    override fun apply(it: Any): Any {
        val bitmap = (it as SyncedData<*>).data as Bitmap?
        val logo = when (bitmap) {
            null -> LogoCacheImpl.generateFallbackLogo(feed.name) to LogoCacheImpl.LogoKind.FALLBACK_LOGO
            else -> LogoCacheImpl.logoPair(cache, bitmap, LogoCacheImpl.LogoKind.REAL_LOGO)
        }

        return LogoCacheImpl.LogoHolder(logo)
    }
}
