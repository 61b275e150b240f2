/*
 * Fills the given h_2 with device details: it first passes "wear_exception" with the string "true"
 * to keys.a.a.c. Then it passes the board, fingerprint, model, manufacturer and product properties
 * of the DeviceInfo to keys.a, each under its own name.
 */
package app.giftcard3

import analytics.h_2
import device.DeviceInfo

class DeviceInfoCustomKeys(private val deviceInfo: DeviceInfo) : (h_2) -> Unit {
    override fun invoke(keys: h_2) {
        keys.a.a.c("wear_exception", true.toString())
        // When a property lookup returns null, keys.a is not called for it, so missing properties
        // add nothing.
        deviceInfo.getProperty("board")?.let {
            keys.a("board", it)
        }

        deviceInfo.getProperty("fingerprint")?.let {
            keys.a("fingerprint", it)
        }

        deviceInfo.getProperty("model")?.let {
            keys.a("model", it)
        }

        deviceInfo.getProperty("manufacturer")?.let {
            keys.a("manufacturer", it)
        }

        deviceInfo.getProperty("product")?.let {
            keys.a("product", it)
        }
    }
}
