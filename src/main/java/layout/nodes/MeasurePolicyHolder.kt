/*
 * Keeps one snapshot-backed MeasurementPolicy for an e_2 node, created null with
 * StructuralEquality.instance. intrinsicMeasureScope returns the current policy, or throws
 * IllegalStateException while none is set.
 */
package layout.nodes

import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.compose.ui.node.e_2
import app.net.SnapshotStates
import app.units.StructuralEquality
import layout.measure.MeasurementPolicy

class MeasurePolicyHolder(val node: e_2) {
    val measurePolicy: ParcelableSnapshotMutableState<MeasurementPolicy?> =
        SnapshotStates.create(null, StructuralEquality.instance)
    val intrinsicMeasureScope: MeasurementPolicy get() {
        return measurePolicy.value ?: throw IllegalStateException(
            "Intrinsic size is queried but there is no measure policy in place.".toString()
        )
    }
}
