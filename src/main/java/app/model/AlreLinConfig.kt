/*
 * Immutable configuration record with two required flags and nullable lists, links and nested
 * settings, plus unknownFields, a nullable map from names to raw JSON values.
 */
package app.model

import offers.json.JsonValue

data class AlreLinConfig(
    val autoLoginSupported: Boolean,
    val enabledForNewUsers: Boolean,
    val loginForm: AlreLinLoginForm?,
    val passwordResetUrls: RegionLocalizedLink?,
    val promotionScopeConfigs: AlreLinPromotionScopes?,
    val requiredParams: List<AlreLinLoginParameter>?,
    val supportedRegions: List<Region2>?,
    val unknownFields: Map<String, JsonValue>?
) {
    /**
     * Labels each field with a snake_case name instead of its property name, except unknownFields,
     * which keeps its own name.
     */
    override fun toString(): String =
        "AlreLinConfig(auto_login_supported=$autoLoginSupported, enabled_for_new_users=$enabledForNewUsers" +
            ", login_form=$loginForm, password_reset_urls=$passwordResetUrls" +
            ", promotion_scope_configs=$promotionScopeConfigs, required_params=$requiredParams" +
            ", supported_regions=$supportedRegions, unknownFields=$unknownFields)"
}
