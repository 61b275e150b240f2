package perf

import android.content.Context

import app.imagery.isMainProcess

import Hl.t_2

import I7.j_2

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.session.gauges.GaugeManager

import z7.a_2

import logging.Logger2

class TraceFactory(private val context: Context) : PerfProvider {
    /**
     * Resolved once; if getInstance throws, the error is logged and null is kept, so every later
     * metric is a no-op.
     */
    private val performanceLazy: Lazy<FirebasePerformance?> = lazy {
        runCatching {
            FirebasePerformance.getInstance()
        }.onFailure {
            Logger2.e(it, "Failed to initialize Firebase Performance")
        }.getOrNull()
    }

    /**
     * Only the main process records traces; other processes always get NoOpMetric.
     */
    private val enabledLazy: Lazy<Boolean> = lazy {
        isMainProcess(context)
    }

    override fun createMetric(
        traceName: PerfProvider.TraceName,
        attributes: Map<PerfProvider.AttributeKey, PerfProvider.AttributeValue>
    ): PerfMetric {
        if (!enabledLazy.value) return NoOpMetric()

        return if (performanceLazy.value != null) {
            val transport = j_2.s
            val clock = t_2(1)
            val appStateMonitor = a_2.a()
            val instance = GaugeManager.getInstance()
            // Attributes are added after the trace has already started in init.
            TraceMetric(Trace(traceName.name, transport, clock, appStateMonitor, instance)).also { metric ->
                metric.putAttributes(attributes)
            }
        } else {
            NoOpMetric()
        }
    }
}
