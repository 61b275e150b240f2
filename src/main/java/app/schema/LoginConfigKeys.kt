/*
 * Returns new Moshi JsonReader.Options over seven login configuration names; selectName maps
 * auto_login_supported to 0, supported_regions to 6, and unlisted names to -1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object LoginConfigKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "auto_login_supported",
        "enabled_for_new_users",
        "login_form",
        "password_reset_urls",
        "promotion_scope_configs",
        "required_params",
        "supported_regions"
    )
}
