package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Two keys, alphabetical: "bank_identification_numbers" sorts before "brand_reference".
 */
object BankBrandKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader2.KeyOptions.keys("bank_identification_numbers", "brand_reference")
}
