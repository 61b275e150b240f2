/*
 * Checks that opening a .pkpass file twice with the same serial number and pass type keeps one
 * stored pass. pkpass zips a single pass.json entry. openPass serves those bytes under a content
 * URI, hands them to the activity the package manager resolves for the pkpass MIME type and waits
 * for the detail screen. The seat differs between the two files, so the detail text shows which
 * copy is displayed.
 */
package app.pass

import android.content.Intent
import android.net.Uri
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.launchToMain
import de.belnoza.belnoza.feature.passes.ui.detail.PassDetailActivity
import de.belnoza.ui.main.MainActivity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PassServiceTest {

    /**
     * Only the seat varies; serial TICKET-7 and type pass.example.event stay fixed, so both files
     * describe the same pass.
     */
    private fun pkpass(seat: String) = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { zip ->
            zip.putNextEntry(ZipEntry("pass.json"))
            zip.write("""{"formatVersion":1,"passTypeIdentifier":"pass.example.event","serialNumber":"TICKET-7",
                "teamIdentifier":"TEAM42","organizationName":"Example Hall","description":"Concert ticket",
                "barcode":{"message":"TICKET-7","format":"PKBarcodeFormatQR","messageEncoding":"iso-8859-1"},
                "eventTicket":{"primaryFields":[{"key":"seat","label":"Seat","value":"$seat"}]}}""".toByteArray())
            zip.closeEntry()
        }
    }.toByteArray()

    /** Opens [bytes] as the system does for a downloaded .pkpass, and waits for the pass's detail. */
    private fun AppDriver.openPass(name: String, bytes: ByteArray, shown: String) {
        val uri = Uri.parse("content://com.example.files/download/$name")
        // The supplier lambda builds a new stream on each call, so the URI can be read more than
        // once.
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(bytes) }
        // the system hands the file to the activity whose intent filter takes it
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.apple.pkpass")
        // resolveActivity with no flags finds the activity registered for the pkpass MIME type;
        // the explicit copy of the intent then starts exactly that activity.
        val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo
        open(Intent(view).setClassName(target.packageName, target.name))
        waitFor(PassDetailActivity::class.java, shown, 30000)
        assertEquals(PassDetailActivity::class.java, activity.javaClass)
    }

    @Test
    fun passWithTheSameSerialAndTypeIsNotStoredTwice() {
        val d = AppDriver().launchToMain()
        d.openPass("ticket", pkpass("12A"), "12A")
        d.back().waitFor(MainActivity::class.java)
        // the same ticket (serial and pass type) again, e.g. downloaded a second time: the stored one is shown
        d.openPass("ticket-again", pkpass("14C"), "12A")

        val passes = (AppComponent.instance as AppComponentImpl).passRepositoryProvider.get().observeSyncedPasses().blockingFirst()
        // Exactly one stored serial means the second file was not added as a new pass.
        assertEquals(listOf("TICKET-7"), passes.map { it.data.serialNumber })
    }
}
