package app.abtest

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.rating.RatingStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedPrefsAbOracleTest {

    private val prefs = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("ab", Context.MODE_PRIVATE)

    private val launches = object : RatingStore {
        override fun getCount() = 1L
        override fun getFirstLaunchTime(): Long? = null
        override fun getLastLaunchTime(): Long? = null
        override fun getTimeSinceFirstLaunch(): Long? = null
        override fun getTimeSinceLastLaunch(): Long? = null
        override fun incrementLaunchCount() = 1L
    }

    private val oracle = SharedPrefsAbOracle(prefs, launches)
    private val frozen = "android_frozen_onboarding_test_ignore_this_2099_99"

    @Test
    fun neverPicksZeroWeightGroupsAndStoresTheChoice() {
        assertEquals(0, oracle.getGroupId(frozen))
        assertEquals(0, prefs.getInt("abtesting_$frozen", -1))
    }

    @Test
    fun storedGroupWinsOverTheDraw() {
        prefs.edit().putInt("abtesting_$frozen", 5).commit()
        assertEquals(5, oracle.getGroupId(frozen))
    }

    @Test
    fun unknownTestGetsNoGroupAndNothingIsStored() {
        assertEquals(-1, oracle.getGroupId("no_such_test"))
        assertEquals(false, prefs.contains("abtesting_no_such_test"))
    }
}
