package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

object LoginConfigKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    /**
     * Seven configuration names, ascending; supported_regions stays last because it sorts after
     * required_params.
     */
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "auto_login_supported",
        "enabled_for_new_users",
        "login_form",
        "password_reset_urls",
        "promotion_scope_configs",
        "required_params",
        "supported_regions"
    )
}
