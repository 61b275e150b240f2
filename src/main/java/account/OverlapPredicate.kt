/*
 * kind picks the behaviour: 0 ignores the input and returns regions cast to a RefreshOutcome. Any
 * other kind returns true when the regions list shares no element with the RegionState's enabled
 * regions; e.g. [A, B] against [C] gives true, and against [B] it gives false.
 */
package account

import Fk.n_2
import app.outcome.RefreshOutcome
import app.region.RegionState

class OverlapPredicate(
    val kind: Int,
    val regions: Any?,
) : n_2<Any?, Any?> {
    override fun apply(p0: Any?): Any? = when (kind) {
        0 -> {
            val bool = p0 as Boolean
            regions as RefreshOutcome
        }

        else -> {
            val it = p0 as RegionState
            val mut = (regions as List<*>).toMutableSet()
            mut.retainAll(it.enabledRegions as Collection<*>)
            mut.isEmpty()
        }
    }
}
