/*
 * Links this node to requester2's requesters list only when requester2 is a
 * BringIntoViewRequesterImpl, calling r then e in g1 and only r in h1; other requester types are
 * ignored.
 */
package app.relocation

public class BringIntoViewRequesterNode(
    public var requester2: BringIntoViewRequester
) : BringIntoViewNode() {
    override fun g1() {
        val current = requester2
        if (current is BringIntoViewRequesterImpl) {
            current.requesters.r(this)
        }
        if (current is BringIntoViewRequesterImpl) {
            current.requesters.e(this)
        }
        requester2 = current
    }

    override fun h1() {
        val current = requester2
        if (current is BringIntoViewRequesterImpl) {
            current.requesters.r(this)
        }
    }
}
