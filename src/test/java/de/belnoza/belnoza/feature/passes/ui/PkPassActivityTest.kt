/*
 * Builds a minimal .pkpass archive in memory and serves it through a content URI registered on the
 * shadow content resolver. It checks that resolving a typed VIEW intent lands on PkPassActivity.
 * Opening that intent must then import the pass and bring up its detail, whose texts come from the
 * fields of pass.json.
 */
package de.belnoza.belnoza.feature.passes.ui

import android.content.Intent
import android.net.Uri
import backend.launchToMain
import de.belnoza.belnoza.feature.passes.ui.detail.PassDetailActivity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PkPassActivityTest {

    /** A small wallet pass as a file manager hands it on: a zip with pass.json and its manifest. */
    fun pkpass(): ByteArray {
        // The boardingPass section supplies the BER and VIE values and the passenger name that the
        // test looks for on the detail.
        val passJson = """{"formatVersion":1,"passTypeIdentifier":"pass.example.boarding","serialNumber":"BX-1234",
            "teamIdentifier":"TEAM42","organizationName":"Example Air","description":"Boarding pass BER - VIE",
            "backgroundColor":"rgb(20,60,120)","foregroundColor":"rgb(255,255,255)",
            "barcode":{"message":"M1EXAMPLE/PASSENGER BX1234","format":"PKBarcodeFormatQR","messageEncoding":"iso-8859-1"},
            "boardingPass":{"transitType":"PKTransitTypeAir",
              "primaryFields":[{"key":"origin","label":"Berlin","value":"BER"},{"key":"destination","label":"Vienna","value":"VIE"}],
              "secondaryFields":[{"key":"passenger","label":"Passenger","value":"Alex Example"}]}}""".toByteArray()
        // The manifest maps the file to the lowercase hex SHA-1 of its exact bytes, so the digest
        // is taken over the same array that is written to the zip. Formatter renders a negative
        // byte as its unsigned value, so -1 becomes "ff" and the result is always 40 characters.
        val sha1 = MessageDigest.getInstance("SHA-1").digest(passJson).joinToString("") { "%02x".format(it) }
        // The ZipOutputStream is closed by use, which writes the archive's central directory,
        // before toByteArray reads the finished bytes.
        return ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { zip ->
                zip.putNextEntry(ZipEntry("pass.json")); zip.write(passJson); zip.closeEntry()
                zip.putNextEntry(ZipEntry("manifest.json")); zip.write("""{"pass.json":"$sha1"}""".toByteArray()); zip.closeEntry()
            }
        }.toByteArray()
    }

    @Test
    fun openedPassIsImportedAndShown() {
        val d = AppDriver().launchToMain()
        // the user opens a downloaded .pkpass: the system resolves the VIEW intent by its type to the app's import screen
        val uri = Uri.parse("content://com.example.files/download/boarding")
        // The bytes are built once; the supplier hands out a fresh stream on every open, so the
        // file can be read more than once.
        val bytes = pkpass()
        shadowOf(d.app.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(bytes) }
        // CATEGORY_DEFAULT matches the category that the system adds when it starts an implicit
        // intent, so the lookup below resolves as a real file open would.
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.apple.pkpass").addCategory(Intent.CATEGORY_DEFAULT)
        // Resolution runs against the app's manifest filters for this MIME type; the !! fails the
        // test if no activity matches.
        val target = d.app.packageManager.resolveActivity(view, 0)!!.activityInfo
        assertEquals(PkPassActivity::class.java.name, target.name)
        // The resolved component is set explicitly, so the driver opens exactly the screen that
        // was resolved.
        d.open(Intent(view).setClassName(target.packageName, target.name))

        // the pass is stored and its detail opens on top of the card list
        d.waitFor(PassDetailActivity::class.java, "Alex Example", 30000)
        assertEquals(PassDetailActivity::class.java, d.activity.javaClass)
        assertTrue(d.texts().toString(), "BER" in d.texts() && "VIE" in d.texts())
    }
}
