package app.schema

import json.JsonReader2

/** app schema fields */
internal val OverrideTextFields = { JsonReader2.Options.of("button_text_override", "hint_text_override", "hint_title_override") }
