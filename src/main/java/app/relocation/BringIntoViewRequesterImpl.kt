/*
 * Fans one bringIntoView call out to the registered requester nodes. Each node's responder is read
 * through localRequester, with the node's own requester as the fallback. Nodes whose coordinates
 * are unavailable are skipped.
 */
package app.relocation

import o1.d_2

public class BringIntoViewRequesterImpl : BringIntoViewRequester {
    public val requesters: y0.d_2<BringIntoViewRequesterNode> =
        y0.d_2(arrayOfNulls<BringIntoViewRequesterNode>(16))

    override suspend fun bringIntoView(rect: d_2?) {
        // Works on the size and backing array read once before the loop
        val size = requesters.c
        if (size <= 0) {
            return
        }
        val content = requesters.a
        for (i in 0 until size) {
            val node = content[i] as BringIntoViewRequesterNode
            val responder = d2.g_2.a(node, localRequester) as BringIntoViewResponder?
                ?: node.requester
            val coordinates = node.getAttachedCoordinates() ?: continue
            // Responders run one after another, and each suspending call finishes before the next
            // node is handled.
            responder.onBringIntoView(coordinates) {
                // The rectangle is supplied lazily: an explicit rect wins, and otherwise the
                // node's coordinates are read again at call time, giving null if they are no
                // longer available.
                rect ?: node.getAttachedCoordinates()?.let {
                    androidx.activity.result.d_2.b(o1.c_2.b, a80.f_2.h(it.a()))
                }
            }
        }
    }
}
