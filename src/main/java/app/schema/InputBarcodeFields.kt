package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val InputBarcodeFields = { JsonReader.Options.of("input_barcode_format", "input_id", "input_provider_reference", "input_type", "label", "show_leading_zero") }
