/*
 * Creates performance metrics. In the main process, when Firebase Performance has initialized, it
 * builds a Firebase trace, wraps it in a TraceMetric that starts it, and applies the given
 * attributes. Otherwise it returns a NoOpMetric. The Firebase instance and the process check are
 * each computed lazily on first use and cached.
 */
package perf

import android.content.Context

import app.asset.isMainProcess

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.application.AppStateMonitor
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.session.gauges.GaugeManager
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.util.Clock

import app.logging.Logger2

class TraceFactory(private val context: Context) : PerfProvider {
    /**
     * An initialization failure is logged once and cached as null, so later calls fall back to
     * NoOpMetric without retrying.
     */
    private val performanceLazy: Lazy<FirebasePerformance?> = lazy {
        runCatching {
            FirebasePerformance.getInstance()
        }.onFailure {
            Logger2.e(it, "Failed to initialize Firebase Performance")
        }.getOrNull()
    }

    private val enabledLazy: Lazy<Boolean> = lazy {
        context.isMainProcess()
    }

    override fun createMetric(
        traceName: PerfProvider.TraceName,
        attributes: Map<PerfProvider.AttributeKey, PerfProvider.AttributeValue>
    ): PerfMetric {
        // Checked before Firebase, so other processes never initialize it.
        if (!enabledLazy.value) return NoOpMetric()

        return if (performanceLazy.value != null) {
            val transport = TransportManager.getInstance()
            val clock = Clock()
            val appStateMonitor = AppStateMonitor.getInstance()
            val instance = GaugeManager.getInstance()
            TraceMetric(Trace(traceName.name, transport, clock, appStateMonitor, instance)).also { metric ->
                metric.putAttributes(attributes)
            }
        } else {
            NoOpMetric()
        }
    }
}
