package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Same "image"/"name" list as ImageNameKeys and BannerNameKeys, held in its own object.
 */
object ThumbnailNameKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader2.KeyOptions.keys("image", "name")
}
