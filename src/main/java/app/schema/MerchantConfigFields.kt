package app.schema

import json.JsonReader2

/** app schema fields */
internal val MerchantConfigFields = { JsonReader2.Options.of("balance_specs", "card_activation_urls", "login_form", "member_levels", "password_reset_urls", "points_call_to_action_strings", "required_params", "short_name_override", "should_show_login", "supported_regions") }
