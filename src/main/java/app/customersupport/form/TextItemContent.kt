/*
 * Same as TextContent: emits the captured text with i7_2.b, and calls p1.x() instead when the skip
 * test passes.
 */
package app.customersupport.form

import app.units.k_2

import app.util2.i7_2

class TextItemContent(private val text: String) : (k_2, Int) -> Unit {
    override fun invoke(p1: k_2, p2: Int) {
        if ((p2 and 0b1011 != 0b0010 || !p1.s())) {
            i7_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p1, 0, 0, 0x1fffe)
        } else {
            p1.x()
        }
    }
}
