package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val DisclaimerTextFields = { JsonReader.Options.of("disclaimer_text_override", "introduction_text_override") }
