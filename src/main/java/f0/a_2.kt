/*
 * Pairs a value of type T with an n_2 over T and V.
 */
package f0

import app.net.n_2
import app.net.t_2

class a_2<T, V : t_2>(
    val a: T,
    val b: n_2<T, V>
)
