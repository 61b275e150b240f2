/*
 * Suspending request to show a rectangle; the implementation treats null as each node's own
 * bounds.
 */
package app.relocation

import o1.d_2

public interface BringIntoViewRequester {
    public abstract suspend fun bringIntoView(rect: d_2?)
}
