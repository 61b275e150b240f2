/*
 * Keeps the latest Firebase instance token in a BehaviorSubject and fetches it on construction and
 * on every updateToken call; success pushes the token, failure an empty Optional.
 */
package de.belnoza.services.fcm

import com.google.firebase.iid.FirebaseInstanceId

import de.belnoza.common.monads.Optional

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject

import unnamed.DiagnosticLog

class FcmServiceImpl : FcmService {

    /**
     * Starts with no value, so subscribers wait for the first fetch; later subscribers get the
     * latest value at once.
     */
    private val tokenSubject: BehaviorSubject<Optional<FcmToken>> = BehaviorSubject.create()

    init {
        updateToken()
    }

    /**
     * Each access wraps the subject anew, logging every value and keeping only the newest under
     * backpressure.
     */
    override val fcmTokenFeed: Flowable<Optional<FcmToken>>
        get() = tokenSubject.doOnNext {
            DiagnosticLog.info("FcmService::onNext(${it.value})")
        }.toFlowable(BackpressureStrategy.LATEST)

    override fun updateToken() {
        DiagnosticLog.info("FcmService::updateToken()")
        FirebaseInstanceId.getInstance().instanceId
                .addOnSuccessListener { result ->
                    val token = FcmToken(result.token)
                    tokenSubject.onNext(Optional.ofNullable(token))
                }
                .addOnFailureListener {
                    tokenSubject.onNext(Optional.ofNullable(null))
                }
    }

    companion object {

        private const val tag = "FcmService"
    }
}
