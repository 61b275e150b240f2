package wh

import androidx.recyclerview.widget.RecyclerView
import app.cardlist.clickListEntry
import app.cardlist.show
import app.cardlist.toCardList
import backend.Catalog
import com.upokecenter.cbor.CBORObject
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.detail.CardDetailActivity
import de.belnoza.ui.cards.edit.EditCardActivity
import de.belnoza.ui.cards.stores.SelectProviderActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import java.io.ByteArrayOutputStream
import java.util.zip.Deflater

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a phone's screen: the certificate's tall code leaves the sheet no room on Robolectric's default one
@Config(qualifiers = "w411dp-h891dp")
class CertificateDecoderImplTest {

    /** An EU digital certificate as its barcode holds it: HC1, Base45 of the deflated COSE_Sign1 with the CBOR claims. */
    private fun certificateBarcode(): String {
        val certificate = CBORObject.NewMap()
            .Add("ver", "1.3.0")
            .Add("nam", CBORObject.NewMap().Add("fn", "Muster").Add("gn", "Erika"))
            .Add("dob", "1980-04-12")
            .Add("v", CBORObject.NewArray().Add(CBORObject.NewMap().Add("dn", 2).Add("sd", 3).Add("dt", "2026-05-01")
                .Add("co", "AT").Add("is", "Health Ministry").Add("ci", "URN:UVCI:01:AT:TEST42")))
        val claims = CBORObject.NewMap().Add(1, "AT").Add(-260, CBORObject.NewMap().Add(1, certificate))
        val sign1 = CBORObject.NewArray().Add(CBORObject.FromObject(CBORObject.NewMap().Add(1, -7).EncodeToBytes()))
            .Add(CBORObject.NewMap()).Add(CBORObject.FromObject(claims.EncodeToBytes())).Add(CBORObject.FromObject(ByteArray(64)))
        val deflater = Deflater().apply { setInput(CBORObject.FromObjectAndTag(sign1, 18).EncodeToBytes()); finish() }
        val out = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        while (!deflater.finished()) out.write(buffer, 0, deflater.deflate(buffer))
        return "HC1:" + base45(out.toByteArray())
    }

    /** Base45 (RFC 9285): each two bytes as three characters, a last single byte as two. */
    private fun base45(bytes: ByteArray): String {
        val alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:"
        val text = StringBuilder()
        for (i in bytes.indices step 2) {
            val n = if (i + 1 < bytes.size) (bytes[i].toInt() and 0xff) * 256 + (bytes[i + 1].toInt() and 0xff) else bytes[i].toInt() and 0xff
            text.append(alphabet[n % 45]).append(alphabet[n / 45 % 45])
            if (i + 1 < bytes.size) text.append(alphabet[n / 2025])
        }
        return text.toString()
    }

    @Test
    fun aCardOfACertificateProviderShowsTheCertificateHeldInItsBarcode() {
        val app = AppDriver().also {
            Catalog.seed()
            // a store of the decoder's list of certificate providers
            Catalog.post("loyalty-card-providers", """{"id": "a9690cb6-235d-4f9c-99a5-c8d59726a8c3", "provider": {"name": "Health Pass",
                "regions": ["AT"], "input_type": "MANUAL", "keyboard_type": "ALL", "visible_in_store_list": true,
                "default_barcode_format": "QR_CODE"}}""")
        }.toCardList()
        app.click("@fab").waitFor(SelectProviderActivity::class.java)
        app.type("@toolbar_search", "Health Pass").show("Health Pass", 2)
        app.clickListEntry("Health Pass")
        app.waitFor(EditCardActivity::class.java).show("Save")
        // Save saves the form's state, which takes the typed number on a background thread: saved once it has it
        app.type("@card_number", certificateBarcode())
        val form = (app.activity as EditCardActivity).presenter
        app.waitUntil(what = "the number in the form") { form.stateRelay.value!!.card.inputId.isNotEmpty() }
        app.click("Save").waitUntil(what = "the card saved") { app.activity is CardDetailActivity }.show("Health Pass")

        // the sheet shows the certificate's holder and vaccination
        val sheet = app.activity.findViewById<RecyclerView>(R.id.foreground_sheet)!!
        app.waitUntil(what = "the certificate's id") { sheet.scrollToPosition(0); "URN:UVCI:01:AT:TEST42" in app.texts() }
        val texts = app.texts()
        assertTrue(texts.toString(), "Muster, Erika" in texts)
        assertTrue(texts.toString(), "1980-04-12" in texts)
        assertTrue(texts.toString(), "2 of 3" in texts)
        assertTrue(texts.toString(), "URN:UVCI:01:AT:TEST42" in texts)
    }
}
