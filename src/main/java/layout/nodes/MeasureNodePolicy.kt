/*
 * Extends NodeCapability with a measure step that turns measurables and packed Long constraints
 * into a MeasurementResult, plus four intrinsic size queries. The width queries take a height and
 * the height queries take a width, and each returns an Int size.
 */
package layout.nodes

import layout.measure.IntrinsicMeasurableItem
import layout.measure.IntrinsicScope
import layout.measure.MeasurableItem
import layout.measure.MeasurementResult
import layout.measure.MeasurementScope

interface MeasureNodePolicy : NodeCapability {
    fun measure(scope: MeasurementScope, measurables: MeasurableItem, constraints: Long): MeasurementResult

    fun minIntrinsicWidth(scope: IntrinsicScope, measurables: IntrinsicMeasurableItem, height: Int): Int

    fun minIntrinsicHeight(scope: IntrinsicScope, measurables: IntrinsicMeasurableItem, width: Int): Int

    fun maxIntrinsicWidth(scope: IntrinsicScope, measurables: IntrinsicMeasurableItem, height: Int): Int

    fun maxIntrinsicHeight(scope: IntrinsicScope, measurables: IntrinsicMeasurableItem, width: Int): Int
}
