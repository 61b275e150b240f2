/*
 * Moshi options for seven device fields, from android_id to push_token.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object DeviceInfoKeys : Lambda<Any>(0), () -> Any {
    /**
     * List order sets the indices, so locale is 3, operating_system_version is 5 and push_token is
     * 6.
     */
    override fun invoke() =
        JsonReader.Options.of(
            "android_id",
            "app_version",
            "huawei_push_kit_token",
            "locale",
            "operating_system",
            "operating_system_version",
            "push_token",
        )
}
