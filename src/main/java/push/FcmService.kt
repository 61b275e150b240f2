package push

import Bk.f_2
import Pk.r_2
import common.monad.Option

/**
 * Topic subscription plus a token stream that updateToken can refresh.
 */
interface FcmService {

  /**
   * Subscribe to global sync meta topic
   */
  fun subscribeToSyncTopic(): r_2

  /**
   * Force token to be reloaded
   */
  fun updateToken()

  /**
   * Returns the same stream on every call; updateToken pushes new values into it.
   */
  fun getTokenFlow(): f_2<Option<FcmToken>>
}
