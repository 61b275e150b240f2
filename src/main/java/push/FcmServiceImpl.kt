package push

import A7.x_2
import Bk.s_2
import Fk.n_2
import Lk.S_2
import Pk.r_2
import Pl.m_2
import Yk.a_2 as Schedulers
import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import common.monad.Option
import common.tasks.awaitUnit
import java.util.concurrent.TimeUnit
import app.logging.Logger2

class FcmServiceImpl(private val context: Context) : FcmService {
  private val tokenSubject: Zk.a_2<Boolean> = Zk.a_2.h(true)
  private val tokenFlow: Bk.f_2<Option<FcmToken>> = S_2(
      tokenSubject
          .g()
          .w(Schedulers.b)
          .r(
              n_2 { _: Boolean ->
                Pk.p_2(
                    Pk.b_2(x_2(FirebaseMessaging.getInstance().token))
                        .i(Schedulers.b)
                        .h(TokenMapper),
                    TokenErrorFallback()
                )
              },
              Int.MAX_VALUE
          )
          .x(),
      0L,
      TimeUnit.NANOSECONDS,
      null
  )

  /**
   * Gives true only after the subscription task completes; unavailable services or any exception
   * give false.
   */
  override fun subscribeToSyncTopic(): r_2 =
      m_2.a {
            val topic = "sync_changes_meta_bucket_global"

            Logger2.d("FcmService::subscribeToTopic('$topic')")

            // A non-zero availability result means Play services are missing, so no subscription
            // is attempted.
            if (O5.f_2.d.b(context, O5.g_2.a) != 0) {
              Logger2.d("FcmService::subscribeToTopic('$topic') not possible because play services not available")
              return@a false
            }

            // Exceptions are logged and turned into false, so callers never see them.
            try {
              FirebaseMessaging.getInstance().subscribeToTopic(topic).awaitUnit()

              Logger2.d("FcmService::subscribeToTopic('$topic') -> success")
              return@a true
            } catch (exception: Exception) {
              Logger2.e(exception, "FcmService::subscribeToTopic('$topic') -> failed")
              return@a false
            }
          }
          .m(5L, TimeUnit.SECONDS, Schedulers.b, s_2.g(false))

  override fun updateToken() {
    Logger2.d("FcmService::updateToken()")

    // The mapping lambda ignores the pushed Boolean; each push only triggers another token fetch.
    tokenSubject.d(true)
  }

  override fun getTokenFlow(): Bk.f_2<Option<FcmToken>> = tokenFlow
}
