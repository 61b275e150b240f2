package de.belnoza.belnoza.feature.account.ui.achievement

import android.content.Intent
import android.net.Uri
import app.cardlist.addCard
import app.cardlist.toCardList
import de.belnoza.ui.main.InitActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import java.net.HttpURLConnection
import java.net.URL

/**
 * The rewards programme from its link: an achievement the user has met (a loyalty card) is redeemed; the backend
 * grants the claim and its tickets are the user's.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1200dp")
class SettingsAchievementTest {

    /** Adds an achievement to the backend's rewards programme. */
    private fun AppDriver.achievement(id: String, achievement: String) = apply {
        val connection = URL(backend.baseUrl() + "_server/achievements").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write("""{"id": "$id", "achievement": $achievement}""".toByteArray()) }
        check(connection.responseCode == 204) { "achievement: ${connection.responseCode}" }
    }

    @Test
    fun aMetAchievementIsRedeemedForItsTickets() {
        val app = AppDriver().achievement("first-card", """{"title": {"fallback": "Add your first card"}, "claimable_credits": 2,
            "requirement": {"requirement_type": "REQUIRED_TO_HAVE_LOYALTY_CARD", "total_fulfillment_count": 1}, "weight": "1"}""")
        app.toCardList().addCard("Kiosk", "4012345678901")
        app.open(Intent(Intent.ACTION_VIEW, Uri.parse("cardwallet://links.cardwallet.example/settings/achievements"))
            .setClassName(app.app.packageName, InitActivity::class.java.name))
        app.waitFor(SettingsAchievementActivity::class.java, "Belnoza rewards")
            .waitFor(SettingsAchievementActivity::class.java, "Add your first card")
        assertEquals(SettingsAchievementActivity::class.java, app.activity.javaClass)
        assertTrue(app.texts().toString(), "Redeem" in app.texts() && "0" in app.texts())

        // the claim goes to the backend, which grants it (its sync push brings the answer): the achievement leaves the
        // list, its tickets are counted
        app.click("Redeem")
        app.waitUntil(30000, "the claim granted") { "Add your first card" !in app.texts() }
        // (the achievement's own badge of 2 went with it: the 2 is the balance now)
        assertTrue(app.texts().toString(), "Add your first card" !in app.texts() && "2" in app.texts() && "0" !in app.texts())
    }
}
