package account

import account.repo.AccountRepositoryImpl
import account5.AccountProcess
import accountrecovery.AuthStep
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.identity.CredentialsApi
import app.sync5.SyncedDataStoreApi
import app.sync6.Codec
import app.sync6.PushedData
import app.sync6.SyncedData
import backend.BackendServer
import com.google.gson.Gson
import com.google.i18n.phonenumbers.PhoneNumberUtil
import mfa.model.MfaResult
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import sync.RoundTripPair
import sync.RoundTripStatus
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Account service and account process joined as the program joins them (IdentityProvider,
 * SyncedStorageProvider), talking to the backend stand-in; each "device" has its own storage.
 */
@RunWith(RobolectricTestRunner::class)
class AccountEmailSignInTest {

    @get:Rule val dirs = TemporaryFolder()

    private val server = BackendServer.start()
    private val email = "kim@example.org"

    // Built as core/CoreComponentImpl builds the identity client.
    private val api: CredentialsApi = Retrofit.Builder()
        .baseUrl(server.identityUrl())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .build()
        .create(CredentialsApi::class.java)

    @After
    fun stop() = server.close()

    // Timeout: registered and restore token kept; its handler then hands the account to sync.
    private val settled = setOf(AuthStep.Setup.Timeout, AuthStep.Setup.Cancel, AuthStep.Setup.Retry)

    private inner class Device(name: String) {
        val context = object : ContextWrapper(ApplicationProvider.getApplicationContext<Context>()) {
            val dataDir = dirs.newFolder(name).path
            override fun getSharedPreferences(file: String, mode: Int): SharedPreferences =
                super.getSharedPreferences(name + "_" + file, mode)
            override fun getApplicationInfo() = ApplicationInfo(super.getApplicationInfo()).also { it.dataDir = dataDir }
        }
        val syncedAccounts = mutableListOf<String>()
        val store = AccountRepositoryImpl(context, Gson())
        val process by lazy { AccountProcess(store, dagger.Lazy { api }, SyncAfterLogin(syncedAccounts)) }
        val service = AccountServiceImpl(store, dagger.Lazy { api }, dagger.Lazy<account5.AccountProcessHandle> { process }, context)

        fun settledState(): AuthStep = service.getStatusFlow()
            .filter { it in settled || it is AuthStep.Notice || it is AuthStep.MfaState.ShowMfaInput }
            .timeout(20, TimeUnit.SECONDS)
            .blockingFirst()

        fun lastCode(to: String, processId: String) = server.outbox().to(to).last { it.processId == processId }.code
        fun smsCode(processId: String) = server.outbox().all().last { it.processId == processId }.code
    }

    /** Sync is another part: this one only records the credentials it is handed and reports a finished round trip. */
    private class SyncAfterLogin(val accounts: MutableList<String>) : SyncedDataStoreApi {
        override fun saveAccount(accountId: String, accountSecret: String) { accounts += accountId }
        override fun syncAndObserve(): Flowable<RoundTripPair> = Flowable.just(RoundTripStatus.Success to RoundTripStatus.Success)
        override fun requestSync(): Uri = throw UnsupportedOperationException()
        override fun saveAll(pushedData: List<PushedData>) = throw UnsupportedOperationException()
        override fun <T> load(resourcePath: ResourcePath, codec: Codec<T>): Flowable<SyncedData<T?>> = throw UnsupportedOperationException()
        override fun <T> loadCollection(collectionPath: CollectionPath, codec: Codec<T>): Flowable<List<SyncedData<T>>> = throw UnsupportedOperationException()
        override fun observeSyncJob(syncJob: Uri): Flowable<RoundTripPair> = throw UnsupportedOperationException()
        override fun delete(resourcePath: ResourcePath) = throw UnsupportedOperationException()
        override fun <T> save(data: SyncedData<out T>, codec: Codec<T>) = throw UnsupportedOperationException()
    }

    /** First device: a new account registered at the backend, with the e-mail added as login. */
    private fun firstDeviceWithEmailLogin(): Device {
        val first = Device("first")
        assertTrue(first.settledState() in setOf(AuthStep.Setup.Timeout, AuthStep.Setup.Cancel))
        assertEquals(true, first.store.getAccount()!!.registered)
        assertNotNull(first.store.getRestoreToken())
        val processId = first.service.registerEmailRecovery(email).blockingGet().processId
        first.service.addEmailAuth(email, first.lastCode(email, processId), processId).blockingAwait()
        assertTrue(first.service.isLoggedIn())
        return first
    }

    @Test
    fun emailCodeSignInOnANewDeviceRestoresTheSameAccount() {
        val first = firstDeviceWithEmailLogin()

        val second = Device("second")
        val processId = second.service.sendOneTimePassword(email).blockingGet()
        second.service.clearAccountAndPrepareRestore(second.service.login(email, second.lastCode(email, processId), processId).blockingGet())

        assertEquals(AuthStep.Setup.Cancel, second.settledState())
        assertEquals(first.store.getAccount(), second.store.getAccount())
        assertEquals(listOf(first.store.getAccount()!!.id.value), second.syncedAccounts)
    }

    @Test
    fun accountWithMfaPhoneIsRestoredOnlyAfterTheSmsCode() {
        val first = firstDeviceWithEmailLogin()
        val phone = PhoneNumberUtil.getInstance().parse("+49 151 12345678", null)
        val phoneProcess = first.service.registerMfaPhone(phone).blockingGet().processId
        assertEquals(MfaResult.MfaResultIdle, first.service.confirmMfaPhone(phone, phoneProcess, first.smsCode(phoneProcess)).blockingGet())

        val second = Device("second")
        val processId = second.service.sendOneTimePassword(email).blockingGet()
        second.service.clearAccountAndPrepareRestore(second.service.login(email, second.lastCode(email, processId), processId).blockingGet())

        assertTrue(second.settledState() is AuthStep.MfaState.ShowMfaInput)
        assertNull(second.store.getAccount())
        second.service.verifyOtp(second.smsCode(second.process.processId!!))
        // verifyOtp answers at once: the feed still holds the code prompt until the check has run
        assertEquals(AuthStep.Setup.Cancel, second.service.getStatusFlow().filter { it in settled || it is AuthStep.Notice }.timeout(20, TimeUnit.SECONDS).blockingFirst())
        assertEquals(first.store.getAccount(), second.store.getAccount())
    }

    @Test
    fun wrongCodeOrUnknownEmailSignsNobodyIn() {
        firstDeviceWithEmailLogin()
        val second = Device("second")

        val processId = second.service.sendOneTimePassword(email).blockingGet()
        second.service.login(email, "000000".takeIf { it != second.lastCode(email, processId) } ?: "111111", processId)
            .test().awaitDone(20, TimeUnit.SECONDS).assertError(IOException::class.java)
        assertNull(second.store.getRestoreToken())

        second.service.sendOneTimePassword("nobody@example.org")
            .test().awaitDone(20, TimeUnit.SECONDS).assertError(IOException::class.java)
    }
}
