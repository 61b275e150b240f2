package push

import io.reactivex.Flowable
import io.reactivex.Single
import common.monad.Option

/**
 * Topic subscription plus a token stream that updateToken can refresh.
 */
interface FcmService {

  /**
   * Subscribe to global sync meta topic
   */
  fun subscribeToSyncTopic(): Single<Boolean>

  /**
   * Force token to be reloaded
   */
  fun updateToken()

  /**
   * Returns the same stream on every call; updateToken pushes new values into it.
   */
  fun getTokenFlow(): Flowable<Option<FcmToken>>
}
