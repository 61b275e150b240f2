package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val DeviceInfoFields = { JsonReader.Options.of("android_advertising_id", "android_id", "app_build_number", "app_version_string", "camera_permissions_granted", "card_assistant_enabled", "distinct_id", "first_app_start_date_string", "hce_technical_id", "iad_adgroup_id", "iad_adgroup_name", "iad_attribution", "iad_campaign_id", "iad_campaign_name", "iad_click_date_string", "iad_conversion_date_string", "iad_keyword", "iad_org_name", "install_source_anid", "install_source_referrer", "install_source_utm_campaign", "install_source_utm_content", "install_source_utm_medium", "install_source_utm_source", "install_source_utm_term", "installer_package", "ios_ifa", "is_default_payment_app", "is_first_session", "is_pay_module_installed", "is_pay_tab_visible", "is_reactivation_session", "is_secure", "language_code", "location_enabled", "location_permission", "lock_enabled", "os", "os_version", "pay_card_digitized_devices", "push_enabled", "push_token", "rewrites_version", "screen_xdpi", "screen_ydpi", "sim_country_code", "system_lock_screen_enabled", "time_zone_location", "watch_connected") }
