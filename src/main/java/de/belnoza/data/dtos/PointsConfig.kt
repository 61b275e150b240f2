/*
 * Immutable configuration record for a points setup, nesting a LorlaRaForm as login_form alongside
 * localized links, call-to-action strings, and member level and balance specs.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

/**
 * Only required_params, should_show_login and supported_regions lack defaults, so every
 * construction must supply them; all other fields default to null or an empty map.
 */
data class PointsConfig(
        val balance_specs: List<PointsBalanceSpec>? = null,
        val card_activation_urls: RegionLocalizedLink? = null,
        val login_form: LorlaRaForm? = null,
        val member_levels: List<PointsMemberLevelSpec>? = null,
        val password_reset_urls: RegionLocalizedLink? = null,
        val points_call_to_action_strings: PointsCallToActionStrings? = null,
        val required_params: List<LorlaRaParameter>,
        val short_name_override: LanguageLocalizedString? = null,
        val should_show_login: Boolean,
        val supported_regions: List<Region>,
        val unknownFields: Map<String, UnknownValue> = emptyMap()
)
