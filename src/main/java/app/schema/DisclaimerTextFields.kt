package app.schema

import json.JsonReader2

/** app schema fields */
internal val DisclaimerTextFields = { JsonReader2.Options.of("disclaimer_text_override", "introduction_text_override") }
