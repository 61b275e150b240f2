/*
 * Checks that a store-card .pkpass opened from a content URI becomes a loyalty card. The test zips
 * a pass.json with a store card and serves it through the shadow content resolver. It starts the
 * activity the package manager resolves for the pkpass MIME type and waits for the card detail
 * screen. It then reads the stored card back from the card repository.
 */
package app.pass

import android.content.Intent
import android.net.Uri
import app.injection.AppComponent
import app.model.LoyaltyCardInputType
import app.settings3.AppComponentImpl
import backend.launchToMain
import de.belnoza.ui.cards.detail.CardDetailActivity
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
class PassServicesTest {

    @Test
    fun storeCardPassIsAddedAsACard() {
        val d = AppDriver().launchToMain()
        val bytes = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { zip ->
                zip.putNextEntry(ZipEntry("pass.json"))
                zip.write("""{"formatVersion":1,"passTypeIdentifier":"pass.example.coffee","serialNumber":"M-555",
                    "teamIdentifier":"TEAM42","organizationName":"Example Coffee","description":"Coffee club card",
                    "barcode":{"message":"12345678","format":"PKBarcodeFormatCode128","messageEncoding":"iso-8859-1"},
                    "storeCard":{"primaryFields":[{"key":"points","label":"Points","value":"120"}],
                      "backFields":[{"key":"terms","label":"Terms","value":"Valid in all stores"}]}}""".toByteArray())
                zip.closeEntry()
            }
        }.toByteArray()
        val uri = Uri.parse("content://com.example.files/download/coffee")
        // The supplier gives a fresh stream each time the URI is opened.
        shadowOf(d.app.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(bytes) }
        // the system hands the file to the activity whose intent filter takes it
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.apple.pkpass")
        val target = d.app.packageManager.resolveActivity(view, 0)!!.activityInfo
        d.open(Intent(view).setClassName(target.packageName, target.name))

        // the card opens, a card of a new provider named like the pass's organization, with the pass's barcode
        d.waitFor(CardDetailActivity::class.java, ms = 30000)
        assertEquals(CardDetailActivity::class.java, d.activity.javaClass)
        // single() requires the repository to hold exactly one card after the import.
        val card = (AppComponent.instance as AppComponentImpl).cardRepositoryProvider.get().observeCards().blockingFirst().single()
        assertEquals("Example Coffee", card.provider.name)
        // The card number comes from the barcode message, and the input type marks the card as
        // made from a pass.
        assertEquals("12345678", card.loyaltyCard.data.inputId)
        assertEquals(LoyaltyCardInputType.PassInput, card.loyaltyCard.data.inputType)
        // Each back field becomes its label, a colon, a line break, its value and a blank line, so
        // Terms and Valid in all stores give this string.
        assertEquals("Terms:\nValid in all stores\n\n", card.note)
    }
}
