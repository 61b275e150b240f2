/*
 * Keeps at most the first four elements of a list input.
 */
package offerdetail

import Fk.n_2

object TopEntriesSelector : n_2<Any?, Any?> {
    override fun apply(input: Any?): Any? {
        val nordaLio = input as List<*>
        return nordaLio.take(4)
    }
}
