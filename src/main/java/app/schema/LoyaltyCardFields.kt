package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val LoyaltyCardFields = { JsonReader.Options.of("analytics", "button", "color_scheme", "description", "image", "issuer", "location_notifications", "placements", "show_coupon_code", "terms_and_conditions", "title", "validity", "visibility") }
