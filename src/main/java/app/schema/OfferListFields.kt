package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val OfferListFields = { JsonReader.Options.of("offerlist") }
