/*
 * Exposes a shared stream of push tokens and a one-shot topic subscription. Each value pushed into
 * tokenSubject triggers one token fetch. The seed value starts the first fetch, and updateToken
 * pushes the values that trigger later ones. Every fetch ends as Option.Some via TokenMapper, or
 * as Option.None after a logged failure. replay(1).refCount() lets all current subscribers share
 * the latest result. When the last one leaves, the chain disconnects, and the next subscriber
 * starts a new fetch. subscribeToSyncTopic is separate from the token stream.
 */
package push

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging
import common.monad.Option
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.tasks.await
import java.util.concurrent.TimeUnit
import app.logging.Logger2

class FcmServiceImpl(private val context: Context) : FcmService {
  /**
   * The Boolean carries no meaning; only the emission matters, and the default makes the first
   * subscription fetch at once.
   */
  private val tokenSubject: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(true)
  /**
   * onBackpressureLatest keeps only the newest pending refresh request. With unbounded
   * concurrency, overlapping fetches may run together and emit in completion order.
   */
  private val tokenFlow: Flowable<Option<FcmToken>> =
      tokenSubject
          .onBackpressureLatest()
          .observeOn(Schedulers.io())
          .flatMapSingle(
              { _: Boolean ->
                Single.create<String> { emitter ->
                  FirebaseMessaging.getInstance().token
                      .addOnSuccessListener { emitter.onSuccess(it) }
                      .addOnFailureListener { emitter.onError(it) }
                }
                    .subscribeOn(Schedulers.io())
                    .map(TokenMapper)
                    .onErrorReturn { error ->
                      Logger2.e(error, "FcmService::getToken failed")
                      // Turning failures into None keeps the token stream alive after a failed
                      // fetch.
                      Option.None
                    }
              },
              false,
              Int.MAX_VALUE
          )
          .replay(1)
          .refCount()

  override fun subscribeToSyncTopic(): Single<Boolean> =
      rxSingle {
            val topic = "sync_changes_meta_bucket_global"

            Logger2.d("FcmService::subscribeToTopic('$topic')")

            // Any result other than ConnectionResult.SUCCESS (0) skips the subscription and yields
            // false.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != 0) {
              Logger2.d("FcmService::subscribeToTopic('$topic') not possible because play services not available")
              return@rxSingle false
            }

            try {
              FirebaseMessaging.getInstance().subscribeToTopic(topic).await()

              Logger2.d("FcmService::subscribeToTopic('$topic') -> success")
              return@rxSingle true
            } catch (exception: Exception) {
              Logger2.e(exception, "FcmService::subscribeToTopic('$topic') -> failed")
              return@rxSingle false
            }
          }
          .timeout(5L, TimeUnit.SECONDS, Schedulers.io(), Single.just(false))

  override fun updateToken() {
    Logger2.d("FcmService::updateToken()")

    tokenSubject.onNext(true)
  }

  override fun getTokenFlow(): Flowable<Option<FcmToken>> = tokenFlow
}
