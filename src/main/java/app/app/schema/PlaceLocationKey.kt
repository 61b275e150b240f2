package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Same "location" key as LocationKey, declared as a separate singleton.
 */
object PlaceLocationKey : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader2.KeyOptions.keys("location")
}
