package app.schema

import json.JsonReader2

/** app schema fields */
internal val PersonalDataFields = { JsonReader2.Options.of("barcode_content", "barcode_id", "birthday", "cpf", "creditcard", "customer_id", "email", "first_name", "last_name", "password", "phone_number", "pin", "postal_code", "region", "username") }
