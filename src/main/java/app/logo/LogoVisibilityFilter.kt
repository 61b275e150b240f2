/*
 * Returns true only when the held logo is not a generated fallback.
 */
package app.logo

import io.reactivex.rxjava3.functions.Function

object LogoVisibilityFilter: Function<Any, Any> {

    override fun apply(result: Any): Any = (result as LogoCacheImpl.LogoHolder).pair.second != LogoCacheImpl.LogoKind.FALLBACK_LOGO
}
