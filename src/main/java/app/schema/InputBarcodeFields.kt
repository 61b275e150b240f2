package app.schema

import json.JsonReader2

/** app schema fields */
internal val InputBarcodeFields = { JsonReader2.Options.of("input_barcode_format", "input_id", "input_provider_reference", "input_type", "label", "show_leading_zero") }
