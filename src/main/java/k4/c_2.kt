/*
 * Generic interface: two methods return m4.b_2, and c takes a T and an e0_2 and may throw
 * IOException.
 */
package k4

import j80.e0_2
import j80.f0_2
import java.io.IOException

interface c_2<T> {

    fun a(): m4.b_2

    fun b(source: f0_2): m4.b_2

    @Throws(IOException::class)
    fun c(
        thing: T,
        sink: e0_2
    )

}
