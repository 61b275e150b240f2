/*
 * Describes a button by its optional text, URL and browser parameters, plus a map of extra JSON
 * values.
 */
package app.model

import offers.json.JsonValue

/**
 * All four fields are nullable with no defaults, so each must be passed, even if null.
 */
data class OnlineIxteRenButton(
    val browserParameters: OfferBrowserParameters?,
    val text: String?,
    val url: String?,
    val unknownFields: Map<String, JsonValue>?
) {
    // Lists the fields under their snake_case names.
    override fun toString(): String =
        "OnlineIxteRenButton(browser_parameters=$browserParameters, text=$text, url=$url" +
            ", unknownFields=$unknownFields)"
}
