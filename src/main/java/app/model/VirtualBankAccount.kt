/*
 * Holds virtual bank account details; all are nullable except unknownFields, a map of extra
 * JsonValue entries.
 */
package app.model

import app.schema.JsonValue

data class VirtualBankAccount(
    val account_holder_name: String?,
    val account_number: String?,
    val bic: String?,
    val iban: String?,
    val sort_code: String?,
    val unknownFields: Map<String, JsonValue>,
) {
    /**
     * No-argument form gives every detail null and unknownFields empty.
     */
    constructor() : this(
        account_holder_name = null,
        account_number = null,
        bic = null,
        iban = null,
        sort_code = null,
        unknownFields = emptyMap()
    )
}
