/*
 * Turns a list of pairs into a map, where later duplicate keys win.
 */
package app.selvevio

import app.functions.ThrowingFunction

object ListFlattener : ThrowingFunction<Any, Any> {
    override fun apply(input: Any): Any =
        (input as List<Pair<Any, Any>>).toMap()
}
