package de.belnoza.ui.cards.display

import android.app.AlertDialog
import android.content.Intent
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import de.belnoza.greendomain.StoreCard
import de.belnoza.persistence.SQLStatements
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import start.AppDriver

/**
 * The partner card's PIN activation on a device that kept an older version's card databases: the screen reads the
 * card by its legacy id, shows the activation text, and submits the PINs to the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DisplayReweCardActivityTest {

    /**
     * The legacy stores table, created with the same columns in both the "belnoza" and the
     * "stores" databases.
     */
    private val storesTable = "CREATE TABLE stores (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, barcodeFormat TEXT, " +
        "hasBarcode INTEGER, isCustom INTEGER, homepage TEXT, logo_tag TEXT, isDeleted INTEGER, isNumeric INTEGER, bcIdPattern TEXT)"

    @Test
    fun wrongPinIsRefusedAndTheRightOneActivatesTheCard() {
        val d = AppDriver()
        // the databases the older version left: the user's cards and the preset stores
        d.app.openOrCreateDatabase("belnoza", 0, null).apply {
            execSQL(SQLStatements.CARDS_TABLE_CREATE)
            // Three rewrite columns are added by ALTER on top of the cards table that
            // SQLStatements.CARDS_TABLE_CREATE creates.
            listOf("formattedBarcodeIdAfterRewrite", "formattedCustomerIdAfterRewrite", "barcodeFormatAfterRewrite")
                .forEach { execSQL("ALTER TABLE cards ADD COLUMN $it TEXT") }
            execSQL(storesTable)
        }.close()
        d.app.openOrCreateDatabase("stores", 0, null).apply {
            execSQL(storesTable)
            execSQL("CREATE TABLE tags (storeId INTEGER, tag TEXT)")
            execSQL("CREATE TABLE stores2regions (storeId INTEGER, region TEXT)")
            // Store row 42 is the id that the card's storeId and the backend set-up below both
            // refer to.
            execSQL("INSERT INTO stores (_id, name, barcodeFormat, hasBarcode, isCustom, isDeleted) VALUES (42, 'Billa', 'EAN_13', 1, 0, 0)")
        }.close()
        d.launch().waitFor(SettingsRegionActivity::class.java)
        d.backend.enableRewe("42", "Billa", null)
        // The PIN registered here, 1234, is the second one entered. The first attempt, 1111,
        // matches no PIN for number 2400123.
        d.backend.setRewePin("42", "2400123", "1234")
        val component = AppComponent.instance as AppComponentImpl
        val card = component.storeCardManagerProvider.get().persist(StoreCard().apply {
            storeId = 42L
            inputId = "2400123"
            customerId = "2400123"
        })

        // The screen looks the card up by the persisted row id passed as STORECARD_ID.
        d.open(Intent(d.app, DisplayReweCardActivity::class.java).putExtra("STORECARD_ID", card.rowid))
        val screen = d.activity as DisplayReweCardActivity
        assertTrue(screen.reweInfoText.text.contains("Billa-Vorteilsclub-Karte"))

        d.type("@reweetpin", "1111").click("@rewepinsubmit")
        d.waitUntil(what = "the invalid-PIN dialog") {
            // The wait checks both that the latest alert dialog is showing and that it has the
            // invalid-PIN message, so a dismissed dialog or one with another message cannot end
            // it.
            ShadowAlertDialog.getLatestAlertDialog()?.let { it.isShowing && "PIN ist nicht korrekt" in shadowOf(it).message } == true
        }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        d.type("@reweetpin", "1234").click("@rewepinsubmit")
        // The screen finishing is the success signal, and only then is the card's status read from
        // the service.
        d.waitUntil(what = "the screen closed on the verified card") { screen.isFinishing }
        assertEquals("verified", component.reweServiceProvider.get().getCardState(card).validationStatus.status)
    }
}
