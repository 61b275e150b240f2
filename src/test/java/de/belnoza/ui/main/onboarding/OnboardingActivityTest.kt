package de.belnoza.ui.main.onboarding

import android.content.Context
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import start.AppDriver

/** The first start's onboarding: offered on a device with Play services while there are no cards, then never again. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [OnboardingActivityTest.PlayServices::class])
class OnboardingActivityTest {

    /** The device has Play services, which Robolectric has not (the launcher offers onboarding only then). */
    @Implements(GoogleApiAvailability::class)
    class PlayServices {
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context, minVersion: Int): Int = ConnectionResult.SUCCESS
    }

    @Test
    fun firstStartShowsOnboardingOnceThenTheMainScreen() {
        val app = AppDriver().launch().waitFor(OnboardingActivity::class.java, "Get started", 30000)
        assertEquals(OnboardingActivity::class.java, app.activity.javaClass)

        // on to the main screen, which asks for the regions on a first start
        app.click("Get started").waitFor(SettingsRegionActivity::class.java, "Austria")
        assertEquals(SettingsRegionActivity::class.java, app.activity.javaClass)
        val onboarding = (AppComponent.instance as AppComponentImpl).onboardingServiceProvider.get()
        assertFalse(runBlocking { onboarding.isEligibleForOnboarding() })
    }
}
