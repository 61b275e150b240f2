package push

import Fk.n_2
import common.monad.Option

internal object TokenMapper : n_2<String?, Option<FcmToken>> {
  /**
   * Always yields Some; a null token throws NullPointerException instead of mapping to empty.
   */
  override fun apply(token: String?): Option<FcmToken> = Option.Some(FcmToken(token!!))
}
