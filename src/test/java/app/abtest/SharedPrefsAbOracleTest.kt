/*
 * Tests SharedPrefsAbOracle's group choice against a real SharedPreferences file named "ab" and a
 * fixed launch store that reports a single launch with no dates.
 */
package app.abtest

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.rater.RatingStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedPrefsAbOracleTest {

    private val prefs = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("ab", Context.MODE_PRIVATE)

    private val launches = object : RatingStore {
        override val count = 1L
        override val firstLaunchDate: Long? = null
        override val lastLaunchDate: Long? = null
        override val timeSinceFirstLaunch: Long? = null
        override val timeSinceLastLaunch: Long? = null
        override fun incrementLaunchCount() = 1L
    }

    private val oracle = SharedPrefsAbOracle(prefs, launches)
    private val frozen = "android_frozen_onboarding_test_ignore_this_2099_99"

    @Test
    fun neverPicksZeroWeightGroupsAndStoresTheChoice() {
        // For this test the draw gives group 0. The choice is saved under "abtesting_" plus the
        // test name; -1 is only the not-found default of the read-back.
        assertEquals(0, oracle.getGroupId(frozen))
        assertEquals(0, prefs.getInt("abtesting_$frozen", -1))
    }

    @Test
    fun storedGroupWinsOverTheDraw() {
        // commit writes synchronously, so the stored 5 is in place before getGroupId reads it. The
        // stored value is returned instead of a new draw.
        prefs.edit().putInt("abtesting_$frozen", 5).commit()
        assertEquals(5, oracle.getGroupId(frozen))
    }

    @Test
    fun unknownTestGetsNoGroupAndNothingIsStored() {
        // A test name the oracle does not know yields -1, and no key is written for it.
        assertEquals(-1, oracle.getGroupId("no_such_test"))
        assertEquals(false, prefs.contains("abtesting_no_such_test"))
    }
}
