/*
 * Holds one flat, immutable record of device and app properties as a data class, so equality,
 * hashing, copy and toString come from the language and cover every listed property. Every
 * property except unknownFields is nullable and defaults to null, and unknownFields defaults to an
 * empty map, so a caller can set any subset by name.
 */
package app.model

import app.schema.JsonValue
import java.math.BigDecimal

/**
 * Since equals covers every property, two instances differ even when only unknownFields differs.
 * screen_xdpi and screen_ydpi compare with BigDecimal.equals, which also checks scale, so 1.0 and
 * 1.00 give unequal instances. pay_card_digitized_devices compares by list contents and order, so
 * [a, b] and [b, a] differ. All properties are val, so change one value with copy(name = value).
 */
data class DeviceAnalyticsProperties(
    val android_advertising_id: String? = null,
    val android_id: String? = null,
    val app_build_number: String? = null,
    val app_version_string: String? = null,
    val camera_permissions_granted: Boolean? = null,
    val card_assistant_enabled: Boolean? = null,
    val distinct_id: String? = null,
    val first_app_start_date_string: String? = null,
    val hce_technical_id: String? = null,
    val iad_adgroup_id: Long? = null,
    val iad_adgroup_name: String? = null,
    val iad_attribution: Boolean? = null,
    val iad_campaign_id: Long? = null,
    val iad_campaign_name: String? = null,
    val iad_click_date_string: String? = null,
    val iad_conversion_date_string: String? = null,
    val iad_keyword: String? = null,
    val iad_org_name: String? = null,
    val install_source_anid: String? = null,
    val install_source_referrer: String? = null,
    val install_source_utm_campaign: String? = null,
    val install_source_utm_content: String? = null,
    val install_source_utm_medium: String? = null,
    val install_source_utm_source: String? = null,
    val install_source_utm_term: String? = null,
    val installer_package: String? = null,
    val ios_ifa: String? = null,
    val is_default_payment_app: Boolean? = null,
    val is_first_session: Boolean? = null,
    val is_pay_module_installed: Boolean? = null,
    val is_pay_tab_visible: Boolean? = null,
    val is_reactivation_session: Boolean? = null,
    val is_secure: Boolean? = null,
    val language_code: String? = null,
    val location_enabled: Boolean? = null,
    val location_permission: String? = null,
    val lock_enabled: Boolean? = null,
    val os: String? = null,
    val os_version: String? = null,
    val pay_card_digitized_devices: List<String>? = null,
    val push_enabled: Boolean? = null,
    val push_token: String? = null,
    val rewrites_version: String? = null,
    val screen_xdpi: BigDecimal? = null,
    val screen_ydpi: BigDecimal? = null,
    val sim_country_code: String? = null,
    val system_lock_screen_enabled: Boolean? = null,
    val time_zone_location: String? = null,
    val watch_connected: Boolean? = null,
    val unknownFields: Map<String, JsonValue> = emptyMap()
)
