/*
 * Holds one value: f6_2(7) from the no-argument constructor, or the given
 * ServiceGraph.ValueSource.
 */
package barcodes

import app.graph.ServiceGraph
import com.google.android.gms.internal.measurement.f6_2

class ValueHolder {
    val value: Any

    constructor() {
        value = f6_2(7)
    }

    constructor(value: ServiceGraph.ValueSource) {
        this.value = value
    }
}
