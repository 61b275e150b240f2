package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val StoreFields = { JsonReader.Options.of("common_search_terms", "default_barcode_format", "formatting_pattern", "input_type", "keyboard_type", "name", "regions", "visible_in_store_list", "website") }
