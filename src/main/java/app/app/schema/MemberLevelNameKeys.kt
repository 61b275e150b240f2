package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Two keys, alphabetical: "member_level_key" sorts before "name".
 */
object MemberLevelNameKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader2.KeyOptions.keys("member_level_key", "name")
}
