package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val OverrideTextFields = { JsonReader.Options.of("button_text_override", "hint_text_override", "hint_title_override") }
