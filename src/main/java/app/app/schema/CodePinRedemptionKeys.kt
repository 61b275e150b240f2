package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Three keys, alphabetical; all three are also in BarcodeRedemptionKeys.
 */
object CodePinRedemptionKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader2.KeyOptions.keys("code", "pin", "redemption_link")
}
