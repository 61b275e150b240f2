package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val PersonalDataFields = { JsonReader.Options.of("barcode_content", "barcode_id", "birthday", "cpf", "creditcard", "customer_id", "email", "first_name", "last_name", "password", "phone_number", "pin", "postal_code", "region", "username") }
