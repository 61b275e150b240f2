/*
 * Contract for a suspending scroll-into-view request and for mapping a rectangle through
 * translateRect.
 */
package app.relocation

import o1.d_2

public interface BringIntoViewParent {
    public abstract suspend fun scrollIntoView(provider: m0.`i_2$a$a$a`)

    public abstract fun translateRect(rect: d_2): d_2
}
