/*
 * Adapts a Firebase trace to PerfMetric: the trace starts on construction, attributes are copied
 * by key name, and stop ends it.
 */
package perf

import com.google.firebase.perf.metrics.Trace

class TraceMetric(private val trace: Trace) : PerfMetric {
    override fun putAttributes(attributes: Map<PerfProvider.AttributeKey, PerfProvider.AttributeValue>) {
        for (entry in attributes) {
            trace.putAttribute(entry.key.name, entry.value.value)
        }
    }

    override fun stop() {
        trace.stop()
    }

    init {
        trace.start()
    }
}
