package app.schema

import json.JsonReader2

/** app schema fields */
internal val LoyaltyCardFields = { JsonReader2.Options.of("analytics", "button", "color_scheme", "description", "image", "issuer", "location_notifications", "placements", "show_coupon_code", "terms_and_conditions", "title", "validity", "visibility") }
