/*
 * Drives the phone-number recovery screen in Robolectric. The catalogue is seeded and the app
 * started to its main screen. The screen is then opened directly, a number typed and submitted,
 * and the test polls for the alert dialog before it reads the message, confirms the dialog and
 * checks how the screen finished. The dialog is taken from Robolectric's latest-dialog record, so
 * it has to be the newest dialog shown at that point.
 */
package de.belnoza.ui.account.login

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backend.Catalog
import backend.launchToMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import start.AppDriver

/**
 * Recovering an account by a phone number that no account has: the backend answers 404, the screen says so and
 * closes cancelled once the dialog is confirmed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountLoginPhoneActivityTest {

    @Test
    fun anUnknownPhoneNumberFindsNoAccount() {
        val app = AppDriver()
        Catalog.seed()
        app.launchToMain()

        app.open(Intent(app.app, AccountLoginPhoneActivity::class.java))
        val screen = app.activity as AccountLoginPhoneActivity
        app.type("@phone_number_edit", "+61412345777").click("@submit_button")
            .waitUntil(what = "the dialog") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message) != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("There is no account for this phone number.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The screen does not finish at the moment of the click, so isFinishing is polled for up
        // to 30000 ms before the result code is read.
        app.waitUntil(30000, "the screen closed") { screen.isFinishing }

        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }
}
