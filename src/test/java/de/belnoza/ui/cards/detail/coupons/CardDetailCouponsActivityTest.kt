package de.belnoza.ui.cards.detail.coupons

import androidx.recyclerview.widget.RecyclerView
import app.cardetail.observers.CardDetailStateObserver
import app.cardlist.clickListEntry
import app.cardlist.show
import app.cardlist.toCardList
import backend.Catalog
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.detail.CardDetailActivity
import de.belnoza.ui.cards.edit.EditCardActivity
import de.belnoza.ui.cards.stores.SelectProviderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardDetailCouponsActivityTest {

    @Test
    fun loggingInToTheStoresCouponProgrammeListsTheCardsCouponsAndActivatesOne() {
        val app = AppDriver().also {
            Catalog.seed()
            // the store's coupon programme: a member with the card's number and password has one coupon
            Catalog.post("coupon-programs", """{"provider_id": "book-nook",
                "config": {"auto_login_supported": false, "enabled_for_new_users": true,
                    "required_params": [{"type": "PASSWORD"}], "supported_regions": ["AT"]},
                "members": [{"card_number": "77001234", "credentials": {"password": "nook-42"},
                    "coupons": {"c1": {"content": {"title": "10% off novels", "subtitle": "All paperbacks",
                        "terms": "One per purchase."}, "sort_key": "1"}}}]}""")
        }.toCardList()
        app.click("@fab").waitFor(SelectProviderActivity::class.java).show("Book Nook")
        app.clickListEntry("Book Nook")
        app.waitFor(EditCardActivity::class.java).show("Save")
        // 77001234 is the card_number of the programme's only member, and "nook-42" below is that
        // member's password. With any other number the login below would find no member.
        app.type("@card_number", "77001234")
        app.click("Save")
        app.waitFor(CardDetailActivity::class.java).show("Book Nook")

        // the card's sheet offers the coupons' login
        val sheet = app.activity.findViewById<RecyclerView>(R.id.foreground_sheet)!!
        // The coupons entry can lie below the screen's end, so each poll scrolls the sheet to its
        // last item and then reads the texts again. A single scroll would not be enough if the
        // entry arrives later.
        app.waitUntil(what = "the coupons' login offered") {
            sheet.scrollToPosition(sheet.adapter!!.itemCount - 1)
            "Coupons" in app.texts()
        }
        app.click("Coupons").waitFor(CardDetailCouponsActivity::class.java).idle(500)
        assertEquals(CardDetailCouponsActivity::class.java, app.activity.javaClass)
        val coupons = app.activity as CardDetailCouponsActivity

        // a wrong password: the programme refuses it
        app.waitUntil(what = "the password field") { app.activity.findViewById<android.view.View>(R.id.password_field) != null }
        app.type("@password_field", "wrong")
        app.click("@login_button")
        val refused = app.app.getString(R.string.coupon_login_screen_error_message_password)
        // (the backend's sync push brings each of its answers down)
        app.waitUntil(30000, "the password refused") { refused in app.texts() }
        assertTrue(app.texts().toString(), refused in app.texts())

        // the right one: the member's coupon comes down
        app.type("@password_field", "nook-42")
        app.click("@login_button")
        // "10% off novels" is the title of coupon c1 in the posted programme. "Coupons (1)" counts
        // that member's single coupon.
        app.waitUntil(30000, "the coupon listed") { "10% off novels" in app.texts() }
        assertTrue(app.texts().toString(), "10% off novels" in app.texts())
        assertTrue(app.texts().toString(), "Coupons (1)" in app.texts())

        // activating the coupon: the programme activates it
        app.click("Activate")
        app.waitUntil(30000, "the coupon active") { "Active" in app.texts() }
        assertTrue(app.texts().toString(), "Active" in app.texts())

        // the error state's hint tells that the coupons could not be loaded
        CardDetailStateObserver(coupons, 0).onChanged(AlreLinUiState.ShowError())
        // The idle lets the observer's view change be laid out before the texts are read.
        app.idle(500)
        val error = app.app.getString(R.string.coupons_error_text)
        assertTrue(app.texts().toString(), error in app.texts())
    }
}
