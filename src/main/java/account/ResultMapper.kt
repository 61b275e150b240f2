/*
 * kind picks the behaviour: 0 ignores the input and returns value cast to a RefreshOutcome. Any
 * other kind hands the input list and the enabledRegionsStream of value, which must then be a
 * RegionRepositoryImpl, to t_2.b0. The no-argument constructor selects that second branch.
 */
package account

import Fk.n_2
import app.outcome.RefreshOutcome
import app.region.RegionRepositoryImpl
import el.t_2
import app.measurement.c2_2

class ResultMapper(
    val kind: Int,
    var value: Any?,
) : n_2<Any?, Any?>, c2_2<Any?, Any?> {
    constructor() : this(1, null)

    override fun apply(p0: Any?): Any? = when (kind) {
        0 -> {
            val casted = p0 as Boolean
            value as RefreshOutcome
        }

        else -> {
            val regionList = p0 as List<*>
            t_2.b0(regionList, (value as RegionRepositoryImpl).enabledRegionsStream)
        }
    }
}
