package backend

import app.cardlist.chooseRegion
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL

/**
 * Seeds the backend stand-in's catalogue (offers and gift-card products) for the tests that go through the app, the way
 * the start command does with -Dbelnoza.backend.seed=src/test/resources/backend/catalog.json: through /_server/.
 */
object Catalog {

    fun post(path: String, body: String) {
        val base = System.getProperty(BackendServer.BACKEND_URL_SETTING)!!.removeSuffix("backend/")
        val connection = URL(base + "_server/" + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toByteArray()) }
        check(connection.responseCode == 204) { "seeding $path: ${connection.responseCode}" }
    }

    /** Adds the offers, products, sent gifts, stores, points programmes and pay countries of backend/catalog.json. */
    fun seed() {
        val seed = file()
        seed.getAsJsonArray("offers").forEach { post("offers", it.toString()) }
        seed.getAsJsonArray("gift_card_products").forEach { post("gift-card-products", it.toString()) }
        seed.getAsJsonArray("gifts")?.forEach { post("gifts", it.toString()) }
        seed.getAsJsonArray("loyalty_card_providers")?.forEach { post("loyalty-card-providers", it.toString()) }
        seed.getAsJsonArray("points_programs")?.forEach { post("points-programs", it.toString()) }
        seed.getAsJsonArray("pay_countries")?.forEach { post("pay-countries", it.toString()) }
    }

    /**
     * Sends the first gift of backend/catalog.json, under a new token (returned), to the app's account once it has one:
     * the backend's push ("sync") brings its gift card down.
     */
    fun sendGift(app: start.AppDriver): String {
        val account = app.app.getSharedPreferences("account_shared_prefs", 0)
        app.waitUntil(what = "the app's account") { account.getString("user_id", null) != null }
        val token = "city-books-" + java.util.UUID.randomUUID()
        post("gifts", file().getAsJsonArray("gifts")[0].asJsonObject.apply {
            addProperty("token", token); addProperty("account_id", account.getString("user_id", null))
        }.toString())
        return token
    }

    fun file() = JsonParser.parseString(Catalog::class.java.getResource("/backend/catalog.json")!!.readText()).asJsonObject
}

/**
 * Starts the app from its launcher; on the region screen that a first start opens on top of the main screen it enables
 * [region] (its name as listed there) and goes back to the main screen.
 */
fun start.AppDriver.launchToMain(region: String = "Australia"): start.AppDriver {
    launch().waitFor(de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity::class.java, region, 30000)
    if (activity is de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity) chooseRegion(region)
    return waitFor(de.belnoza.ui.main.MainActivity::class.java)
}
