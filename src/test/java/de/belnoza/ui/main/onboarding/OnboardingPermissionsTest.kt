package de.belnoza.ui.main.onboarding

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.preference.PreferenceManager
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterActivity
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/**
 * The onboarding's permission steps (the onboarding variant with sign-up, A/B group 12): after the sign-up screen the
 * app asks for the location, then, once that is granted, for the location in the background; then the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [OnboardingActivityTest.PlayServices::class])
class OnboardingPermissionsTest {

    /** Answers the system's permission dialog that [activity] opened: [granted] or not, for each permission asked. */
    private fun AppDriver.answerPermissions(activity: Activity, granted: Boolean): List<String> {
        val request = shadowOf(activity).lastRequestedPermission!!
        if (granted) shadowOf(app).grantPermissions(*request.requestedPermissions)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
        settle()
        return request.requestedPermissions.toList()
    }

    @Test
    fun signUpVariantAsksForTheLocationThenOpensTheMainScreen() {
        val app = AppDriver()
        // this device is in the onboarding test's group 12 (as the A/B oracle stores it)
        @Suppress("DEPRECATION")
        PreferenceManager.getDefaultSharedPreferences(app.app).edit()
            .putInt("abtesting_android_frozen_onboarding_test_ignore_this_2099_99", 12).commit()
        app.launch().waitFor(OnboardingActivity::class.java, "Create account", 30000)
        val onboarding = app.activity

        // the user leaves the sign-up without an account: the permission steps come next
        app.click("Create account").waitFor(AccountRegisterActivity::class.java).back().waitFor(OnboardingActivity::class.java)
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            app.answerPermissions(onboarding, granted = true))
        assertEquals(listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), app.answerPermissions(onboarding, granted = false))

        // the main screen, with the regions to choose on a first start
        app.waitFor(SettingsRegionActivity::class.java, "Austria")
        assertEquals(SettingsRegionActivity::class.java, app.activity.javaClass)
        assertEquals(PackageManager.PERMISSION_GRANTED, app.app.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION))
    }
}
