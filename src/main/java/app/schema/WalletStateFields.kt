package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val WalletStateFields = { JsonReader.Options.of("account_recovery_credentials", "card_list", "distinct_backend_id", "enabled_regions", "is_user_verified", "number_of_cards", "pay_card_application_state_code", "pay_card_application_state_reason", "pay_card_state_code", "pay_currency", "pay_masked_pan", "pay_primary_account_identifier", "pay_product_configuration_id", "pay_product_configuration_identity", "pricing_model", "provider_id_list", "provider_list", "restrictions_group", "verification_request_state_code") }
