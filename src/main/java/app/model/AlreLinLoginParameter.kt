/*
 * Pairs an optional parameter type with extra JSON values; data class equality compares both.
 */
package app.model

import offers.json.JsonValue

public data class AlreLinLoginParameter(
    public val type: LorlaRaParameterType?,
    public val unknownFields: Map<String, JsonValue>
) {
    override fun toString(): String =
        "AlreLinLoginParameter(type=$type, unknownFields=$unknownFields)"
}
