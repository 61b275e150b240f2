/*
 * Metric whose attribute and stop calls do nothing, used when tracing is unavailable.
 */
package perf

class NoOpMetric : PerfMetric {
    override fun putAttributes(attributes: Map<PerfProvider.AttributeKey, PerfProvider.AttributeValue>) {}
    override fun stop() {}
}
