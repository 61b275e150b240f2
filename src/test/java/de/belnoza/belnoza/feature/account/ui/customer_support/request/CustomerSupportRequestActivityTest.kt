package de.belnoza.belnoza.feature.account.ui.customer_support.request

import account.settings.settingsTab
import android.content.Intent
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.core.view.children
import org.robolectric.shadows.ShadowDialog
import de.belnoza.belnoza.feature.account.ui.customer_support.categories.CustomerSupportCategoryListActivity
import de.belnoza.belnoza.feature.account.ui.customer_support.requests.CustomerSupportRequestListActivity
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/**
 * Contacting support from the settings tab: a category, one of its requests, the request's form, then the request,
 * which goes out as an e-mail to the support address of the user's country.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1200dp")
class CustomerSupportRequestActivityTest {

    /** Clicks the button [text] of the dialog on top (a Compose dialog has its own window). */
    private fun confirmDialog(text: String) {
        fun views(v: View): Sequence<View> = sequenceOf(v) + ((v as? ViewGroup)?.children?.flatMap { views(it) } ?: emptySequence())
        fun nodes(n: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(n) + n.children.asSequence().flatMap { nodes(it) }
        val root = views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<ViewRootForTest>().first()
        val label = nodes(root.semanticsOwner.unmergedRootSemanticsNode)
            .first { n -> n.config.getOrElseNullable(SemanticsProperties.Text) { null }?.any { it.text == text } == true }
        generateSequence(label) { it.parent }.first { it.config.getOrElseNullable(SemanticsActions.OnClick) { null } != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun aRequestIsSentAsAnEmailToTheCountrysSupport() {
        val app = settingsTab()
        shadowOf(app.app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("AT")
        // the device's ANDROID_ID, which "Contact support" hands on with the account id (Robolectric sets none)
        Settings.Secure.putString(app.app.contentResolver, Settings.Secure.ANDROID_ID, "4f2a9c1e7b3d5a60")
        app.click("Contact support").waitFor(CustomerSupportCategoryListActivity::class.java, "Account")
            .click("Account").waitFor(CustomerSupportRequestListActivity::class.java, "I cannot log in")
            .click("I cannot log in").waitFor(CustomerSupportRequestActivity::class.java, "Next")

        // the request's form (support_structure.json: an e-mail and a text box, which shows no label), then the request
        // itself, each field typed into by the label it shows, as in the start command
        app.type("E-mail", "robin@example.org").type("", "The code never arrives.").click("Next")
            .waitFor(CustomerSupportRequestActivity::class.java, "Send e-mail")
            .type("Your e-mail address", "robin@example.org").type("Your message", "Please help me log in.").click("Send e-mail")

        @Suppress("DEPRECATION") val email = app.startedElsewhere.single { it.action == Intent.ACTION_CHOOSER }
            .getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto:", email.dataString)
        assertArrayEquals(arrayOf("support.at@help.example"), email.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("[login] I cannot log in", email.getStringExtra(Intent.EXTRA_SUBJECT))
        val body = email.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(body, body.startsWith("Please help me log in.") && "The code never arrives." in body && "E-mail: robin@example.org" in body)

        // the user confirms that the mail app has it: the support screens close, back to the settings tab
        confirmDialog("Done")
        app.waitFor(MainActivity::class.java)
        assertEquals(MainActivity::class.java, app.activity.javaClass)
    }
}
