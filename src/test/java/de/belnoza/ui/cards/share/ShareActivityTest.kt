package de.belnoza.ui.cards.share

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import app.cardlist.clickListEntry
import backend.Catalog
import app.cardlist.show
import app.cardlist.toCardList
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import accountrecovery.Account
import de.belnoza.common.data.AccountId
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.detail.CardDetailActivity
import de.belnoza.ui.cards.edit.EditCardActivity
import de.belnoza.ui.cards.stores.SelectProviderActivity
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareActivityTest {

    @Test
    fun aSharedCardsLinkAddsTheCardAgain() {
        // the backend's store catalogue (and the stores' points programmes) of backend/catalog.json
        val app = AppDriver().also { Catalog.seed() }.toCardList()
        // a card of a listed store (cards of the user's own stores cannot be shared)
        app.click("@fab").waitFor(SelectProviderActivity::class.java).show("Fresh Market")
        app.clickListEntry("Fresh Market")
        app.waitFor(EditCardActivity::class.java).show("Save")
        app.type("@card_number", "4012345678901")
        app.click("Save")
        app.waitFor(CardDetailActivity::class.java).show("Fresh Market").waitForView("401 234 567 890 1")

        // share: the backend gives a link, which goes into the system's share sheet
        app.activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_share))
        app.waitUntil(what = "the share sheet") { app.startedElsewhere.any { it.action == Intent.ACTION_CHOOSER } }
        val text = app.startedElsewhere.last { it.action == Intent.ACTION_CHOOSER }
            .getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        val link = Regex("https://\\S+").find(text)!!.value
        assertTrue(link, link.contains("/shared-cards/"))

        // the card is deleted; the link adds it again and opens it
        app.activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_delete))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        app.waitUntil(what = "the card deleted") { (AppComponent.instance as AppComponentImpl).coreComponent.loyaltyCardServiceProvider.get().observeCards().blockingFirst().isEmpty() }
        app.waitFor(MainActivity::class.java).waitForView(app.app.getString(R.string.card_list_empty_state_title))
        assertTrue("Fresh Market" !in app.texts())

        // the link opens the activity whose intent filter takes it, as a tap on it in another app does
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        app.launch(app.app.packageManager.resolveActivity(view, 0)!!.activityInfo.let { view.setClassName(it.packageName, it.name) })
        app.waitFor(CardDetailActivity::class.java).show("Fresh Market")
        assertEquals(CardDetailActivity::class.java, app.activity.javaClass)
        assertTrue("401 234 567 890 1" in app.texts())
    }

    @Test
    fun aSharedCardsLinkThatCannotBeFetchedSaysSoAndLeaves() {
        // an account whose registration at the backend has not gone through yet: the fetch of the shared card fails
        val app = AppDriver()
        (AppComponent.instance as AppComponentImpl).coreComponent.accountRepositoryProvider.get()
            .saveAccount(Account(AccountId("not-registered"), "secret", false))
        app.open(Intent(app.app, ShareActivity::class.java).putExtra("token", "some-shared-card"))
        val screen = app.created.filterIsInstance<ShareActivity>().single()
        app.waitUntil(what = "the share screen closed") { screen.isFinishing }
        assertEquals(app.app.getString(R.string.share_card_unknown_error), ShadowToast.getTextOfLatestToast())
    }
}
