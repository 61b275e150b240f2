/*
 * Tests the location service against in-memory fakes. The storage keeps its device and synced
 * places in BehaviorProcessors, the IP lookup returns whatever ip holds, and the GPS and
 * permission streams take whatever values the test pushes. The Wi-Fi refresh turns the IP location
 * into the synced place, while GPS fixes are saved as the device place only while permission is
 * granted. Either path replaces a stored place only when the new one is old enough or has moved
 * far enough.
 */
package app.location.wifi

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.permission.PermissionProvider
import app.permission.PermissionState
import app.util.monad.Option
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.processors.BehaviorProcessor
import locationstorage.LocationStorage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LocationServiceImplTest {

    private val day = TimeUnit.DAYS.toMillis(1)
    /**
     * Here and near are about 11 m apart, and far is about 5.6 km north of here.
     */
    private val here = BelnozaLocation(52.5200, 13.4050, 10f, 100 * day)
    private val near = BelnozaLocation(52.5201, 13.4050, 10f, 100 * day)
    private val far = BelnozaLocation(52.5700, 13.4050, 10f, 100 * day)

    private val storage = object : LocationStorage {
        // Both places start as None; save feeds the device place and store feeds the synced one,
        // and .value reads the latest place.
        val device = BehaviorProcessor.createDefault<Option<BelnozaLocation>>(Option.None)
        val sync = BehaviorProcessor.createDefault<Option<BelnozaLocation>>(Option.None)
        override fun observeDeviceLocation(): Flowable<Option<BelnozaLocation>> = device
        override fun observeSyncLocation(): Flowable<Option<BelnozaLocation>> = sync
        override fun save(location: BelnozaLocation) = device.onNext(Option.of(location))
        override fun store(location: BelnozaLocation) = sync.onNext(Option.of(location))
    }

    /**
     * The IP provider reads this in fromCallable at each subscription, so refreshWifi can change
     * it between calls.
     */
    private var ip: Option<BelnozaLocation> = Option.None
    private val gps = BehaviorProcessor.create<Option<BelnozaLocation>>()
    private val permission = BehaviorProcessor.create<PermissionState>()

    private val service = LocationServiceImpl(
        object : PermissionProvider {
            override fun isNotificationPermissionGranted() = false
            // This throws if it is called before the test has pushed a permission state.
            override fun getLocationPermission(): PermissionState = permission.value!!
            override fun observeLocationPermission(): Flowable<PermissionState> = permission
            override fun observeNotificationPermission(): Flowable<Boolean> = Flowable.never()
            override fun observeCameraPermission(): Flowable<Boolean> = Flowable.never()
        },
        object : location2.LocationProvider {
            override fun observeLocation(): Single<Option<BelnozaLocation>> = Single.fromCallable { ip }
        },
        object : app.location.LocationProvider {
            override fun observeLocation(): Flowable<Option<BelnozaLocation>> = gps
        },
        storage,
        workManager(),
    )

    private fun refreshWifi(location: BelnozaLocation?): Boolean {
        ip = Option.of(location)
        // Returns whether the refresh stored the IP location as the new synced place.
        return service.observeLocation().blockingGet()
    }

    @Test
    fun wifiRefreshStoresTheFirstIpLocationAsSynced() {
        assertEquals(true, refreshWifi(here))
        assertEquals(here, storage.sync.value!!.getOrNull())
    }

    @Test
    fun wifiRefreshWithoutIpLocationStoresNothing() {
        storage.store(here)
        assertEquals(false, refreshWifi(null))
        assertEquals(here, storage.sync.value!!.getOrNull())
    }

    @Test
    fun wifiLocationReplacesSyncedOneOnlyWhenOldOrMovedAfterAMinute() {
        storage.store(here)
        // Trace from here at time T: near at T+120 s has moved about 11 m and is kept; far at
        // T+120 s has moved about 5.6 km and replaces it; here at T+150 s is only 30 s after far
        // and is kept; near at T+29 days replaces it on age alone.
        val twoMinutesLater = here.time + 120_000
        // two minutes newer but only metres away: kept
        assertEquals(false, refreshWifi(near.copy(time = twoMinutesLater)))
        // more than a minute newer and kilometres away: replaced
        assertEquals(true, refreshWifi(far.copy(time = twoMinutesLater)))
        // kilometres away again but only half a minute later: kept
        assertEquals(false, refreshWifi(here.copy(time = twoMinutesLater + 30_000)))
        // nearby but more than 28 days newer: replaced
        val monthLater = near.copy(time = twoMinutesLater + 29 * day)
        assertEquals(true, refreshWifi(monthLater))
        assertEquals(monthLater, storage.sync.value!!.getOrNull())
    }

    @Test
    fun grantedPermissionSavesAgedGpsFixAndDenialKeepsStoredDevicePlace() {
        storage.save(here)
        storage.store(far)
        val states = service.locationState.test()
        permission.onNext(PermissionState.ForegroundOnly)
        // This fix is 29 days past the stored device place, so its age qualifies it even though it
        // is only metres away.
        val newer = near.copy(time = here.time + 29 * day)
        gps.onNext(Option.of(newer))
        assertEquals(newer, storage.device.value!!.getOrNull())
        assertEquals(LocationState(newer, far), states.values().last())

        permission.onNext(PermissionState.Denied)
        // After the denial this far, aged fix is ignored, and both the stored device place and the
        // state stay as they were.
        gps.onNext(Option.of(far.copy(time = newer.time + 29 * day)))
        assertEquals(newer, storage.device.value!!.getOrNull())
        assertEquals(LocationState(newer, far), states.values().last())
        states.cancel()
    }

    @Test
    fun gpsFixInsideTheWindowIsPassedOnButNotSaved() {
        storage.save(here)
        val states = service.locationState.test()
        permission.onNext(PermissionState.BackgroundGranted)
        // This fix is only 30 s after the stored one, so the state emits it but storage keeps
        // here; the synced half stays null because nothing was ever stored.
        val soon = far.copy(time = here.time + 30_000)
        gps.onNext(Option.of(soon))
        assertEquals(here, storage.device.value!!.getOrNull())
        assertEquals(LocationState(soon, null), states.values().last())
        states.cancel()
    }

    @Test
    fun gpsFixMovedKilometresAfterTwoMinutesIsSaved() {
        storage.save(here)
        val states = service.locationState.test()
        permission.onNext(PermissionState.BackgroundGranted)
        // This fix is two minutes later and about 5.6 km away, so it passes on both time and
        // distance.
        val moved = far.copy(time = here.time + 120_000)
        gps.onNext(Option.of(moved))
        assertEquals(moved, storage.device.value!!.getOrNull())
        states.cancel()
    }

    @Test
    fun updatesFollowTheNewStateOnlyWhenAPlaceMoved() {
        storage.save(here)
        storage.store(here)
        val updates = service.locationUpdates().test()
        // Moving the synced place by about 11 m emits nothing, while moving it kilometres emits a
        // new state.
        storage.store(near.copy(time = here.time + 1))
        storage.store(far)
        assertEquals(listOf(LocationState(here, here), LocationState(here, far)), updates.values())
        updates.cancel()
    }

    private companion object {
        fun workManager(): WorkManager {
            val context = ApplicationProvider.getApplicationContext<Context>()
            // This executor never runs what it is given, so any work the service schedules never
            // executes during the tests.
            val idle = Executor { }
            try {
                // Initialisation throws when WorkManager is already set up in this process, and
                // the catch ignores that.
                WorkManager.initialize(context, Configuration.Builder().setExecutor(idle).setTaskExecutor(idle).build())
            } catch (alreadyDone: IllegalStateException) {
            }
            return WorkManager.getInstance(context)
        }
    }
}
