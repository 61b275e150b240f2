package backend

import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL

/**
 * Seeds the backend stand-in's catalogue (offers and gift-card products) for the tests that go through the app, the way
 * the start command does with -Dbelnoza.backend.seed=src/test/resources/backend/catalog.json: through /_server/.
 */
object Catalog {

    private fun post(path: String, body: String) {
        val base = System.getProperty(BackendServer.BACKEND_URL_SETTING)!!.removeSuffix("backend/")
        val connection = URL(base + "_server/" + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toByteArray()) }
        check(connection.responseCode == 204) { "seeding $path: ${connection.responseCode}" }
    }

    /** Adds the offers and products of backend/catalog.json. */
    fun seed() {
        val seed = JsonParser.parseString(Catalog::class.java.getResource("/backend/catalog.json")!!.readText()).asJsonObject
        seed.getAsJsonArray("offers").forEach { post("offers", it.toString()) }
        seed.getAsJsonArray("gift_card_products").forEach { post("gift-card-products", it.toString()) }
    }
}

/**
 * Waits until the current activity is [cls] and [text] is on the screen, at most [ms], drawing the screen between the
 * waits as the start command's screenshots do (Compose lays out lazy lists' items only when the screen is drawn).
 */
fun start.AppDriver.await(cls: Class<out android.app.Activity>, text: String, ms: Long = 30000): start.AppDriver {
    var left = ms
    while (left > 0) {
        activity.window.decorView.let { it.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(it.width.coerceAtLeast(1), it.height.coerceAtLeast(1), android.graphics.Bitmap.Config.ARGB_8888))) }
        if (activity.javaClass == cls && text in texts()) break
        idle(200)
        left -= 200
    }
    return this
}

/**
 * Starts the app from its launcher; on the region screen that a first start opens on top of the main screen it enables
 * [region] (its name as listed there) and goes back to the main screen.
 */
fun start.AppDriver.launchToMain(region: String = "Australia"): start.AppDriver {
    launch().await(de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity::class.java, region)
    if (activity is de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity) click(region).idle(500).back()
    return waitFor(de.belnoza.ui.main.MainActivity::class.java)
}
