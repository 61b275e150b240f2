/*
 * Wraps each token string from the fetch into Option.Some of FcmToken.
 */
package push

import io.reactivex.functions.Function
import common.monad.Option

internal object TokenMapper : Function<String?, Option<FcmToken>> {
  override fun apply(token: String): Option<FcmToken> = Option.Some(FcmToken(token))
}
