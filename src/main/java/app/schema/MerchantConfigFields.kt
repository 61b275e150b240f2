package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val MerchantConfigFields = { JsonReader.Options.of("balance_specs", "card_activation_urls", "login_form", "member_levels", "password_reset_urls", "points_call_to_action_strings", "required_params", "short_name_override", "should_show_login", "supported_regions") }
