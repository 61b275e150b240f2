/*
 * Unwraps SelveVioLocations to its locations and throws ClassCastException for any other input.
 */
package app.selvevio

import de.belnoza.belnoza.library.communication.dto.card_assistant.SelveVioLocations
import app.functions.ThrowingFunction

object LocationsExtractor : ThrowingFunction<Any, Any> {
    override fun apply(input: Any): Any =
        (input as SelveVioLocations).locations
}
