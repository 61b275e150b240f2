package app.di.providers

import account.AccountService
import account.AccountServiceImpl
import account.repo.AccountRepositoryImpl
import account5.AccountProcessHandle
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.identity.CredentialsApi
import app.location.wifi.LocationService
import app.location.wifi.LocationState
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import okhttp3.OkHttpClient
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The metadata that every tracked offer event carries, built when the event happens.
 */
@RunWith(RobolectricTestRunner::class)
class ApiTrackingHelperTest {

    @Test
    fun deviceInfoWithoutAccountHasNoUserId() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // a device with no account stored
        context.getSharedPreferences("account_shared_prefs", Context.MODE_PRIVATE).edit().clear().commit()
        val accounts = AccountServiceImpl(AccountRepositoryImpl(context, Gson()), dagger.Lazy<CredentialsApi> { error("no backend") },
            dagger.Lazy<AccountProcessHandle> { error("no account process") }, context)
        val locations = object : LocationService {
            override val locationState: Flowable<LocationState> = Flowable.never()
            override fun locationUpdates(): Flowable<LocationState> = Flowable.never()
            override fun scheduleWifiRefresh() = Unit
            override fun observeLocationStates(): Single<LocationState> = Single.just(LocationState(null, null))
            override fun observeLocation(): Single<Boolean> = Single.just(false)
        }
        val helper = ApiTrackingHelper(OkHttpClient(), dagger.Lazy<AccountService> { accounts }, dagger.Lazy<LocationService> { locations }, Gson())

        // an offer seen before the device has an account is no crash; its event goes without a user id
        assertNull(helper.createDeviceInfo().userId)
    }
}
