package account

import account.repo.AccountRepositoryImpl
import account5.AccountProcessHandle
import accountrecovery.AuthStep
import accountstate.AccountInitState
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.identity.CredentialsApi
import com.google.gson.Gson
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The account status that the launcher and the restore screen read: a restore is reported as Restored also to a screen
 * that subscribes after it went through (the restore screen opens after the launcher saw the restore start), and a
 * process that starts over (logout, new account) is not reported as a restore.
 */
@RunWith(RobolectricTestRunner::class)
class AccountServiceImplTest {

    private class Steps : AccountProcessHandle {
        val subject = BehaviorSubject.createDefault<AuthStep>(AuthStep.ChallengeInput.Review)
        override val stateFeed: Flowable<AuthStep> get() = subject.toFlowable(BackpressureStrategy.LATEST)
        override fun startWithId(processId: String) = Unit
        override fun start() = Unit
        override fun reset() = Unit
        override fun enterMfaCode(mfaCode: String) = Unit
    }

    @Test
    fun restoreIsReportedAsRestoredToLateObservers() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val steps = Steps()
        val service = AccountServiceImpl(AccountRepositoryImpl(context, Gson()), dagger.Lazy<CredentialsApi> { error("no backend") },
            dagger.Lazy<AccountProcessHandle> { steps }, context)

        // the launcher sees the restore start
        steps.subject.onNext(AuthStep.MfaState.Verified)
        assertEquals(AccountInitState.Restoring.VerifyingOtp(""), service.observeAccountStatus().blockingFirst())
        // the restore and the first sync go through before the restore screen looks
        steps.subject.onNext(AuthStep.MfaState.Resend)
        steps.subject.onNext(AuthStep.Setup.Cancel)
        assertEquals(AccountInitState.Available.Restored, service.observeAccountStatus().blockingFirst())

        // a new start of the process (log out): a new account registered is no restore
        steps.subject.onNext(AuthStep.ChallengeInput.Review)
        steps.subject.onNext(AuthStep.Setup.Done)
        steps.subject.onNext(AuthStep.Setup.Timeout)
        steps.subject.onNext(AuthStep.Setup.Cancel)
        assertEquals(AccountInitState.Available.LoggedIn, service.observeAccountStatus().blockingFirst())
    }
}
