/*
 * Contract for a measurement that accepts typed attributes and can be stopped.
 */
package perf

interface PerfMetric {
    fun putAttributes(attributes: Map<PerfProvider.AttributeKey, PerfProvider.AttributeValue>)
    fun stop()
}
