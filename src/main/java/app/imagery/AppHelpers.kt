package app.imagery

import android.content.Context
import androidx.work.Data
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.measurement.Supplier
import callbacks.FlowCallbacks
import com.google.android.gms.internal.measurement.FlagValues
import com.google.android.gms.internal.measurement.MeasurementFlags
import continuation.BaseContinuation
import continuation.ContinuationImpl
import coroutine.ContextResultCoroutine
import coroutine.Function2Coroutine
import coroutine.Function2ContextCoroutine
import coroutine.ResultCoroutine
import flow.FlowCollector
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import model.InitialVisitFlow
import util.Spacer

/**
 * Supplies a measurement flag value; [kind] 7 reads the primary flag, any other kind the secondary one.
 */
open class MeasurementFlagSupplier(val kind: Int) : Supplier {
    override fun get(): Any? = when (kind) {
        // Only kind 7 reads primaryFlag. Every other kind reads secondaryFlag.
        7 -> (MeasurementFlags.supplier.get() as FlagValues).primaryFlag()
        else -> (MeasurementFlags.supplier.get() as FlagValues).secondaryFlag()
    }
}

/**
 * Runs [block] and, if it throws, attaches [throwable] to the thrown error as suppressed before rethrowing.
 */
suspend fun invokeWithError(
    scope: FlowCollector,
    block: FlowCallbacks.CauseHandler,
    throwable: Throwable?
) {
    try {
        block.handle(scope, throwable)
    } catch (error: Throwable) {
        // Skipped when no cause is given, or when the same error is rethrown, so an error is never
        // attached to itself.
        if (throwable != null && throwable !== error) {
            Spacer.addSuppressed(error, throwable)
        }
        throw error
    }
}

fun checkNotNull(value: Any?, message: String) {
    if (value == null) {
        throw NullPointerException(message)
    }
}

fun checkNotNullFromComponent(value: Any?) {
    if (value == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable component method")
    }
}

/**
 * Creates an unintercepted continuation that runs [block] with [receiver] and completes into [completion].
 */
fun createCoroutine(
    completion: Continuation<Any?>, receiver: Any?,
    block: Function2<Any?, Continuation<Any?>, Any?>
): Continuation<Any?> {
    // A BaseContinuation builds its own continuation. Other blocks get a wrapper, and a lighter
    // one when the context is empty.
    return if (block is BaseContinuation) {
        block.create(completion, receiver)
    } else {
        val context = completion.context
        if (context === EmptyCoroutineContext) Function2Coroutine(
            completion,
            receiver,
            block
        ) else Function2ContextCoroutine(completion, context, block, receiver)
    }
}

/**
 * Extracts a five-bit field from an input integer.
 *
 * This function shifts [i] right by [i1] and keeps the lowest five bits of the result.
 *
 * @param i The source integer to process.
 * @param i1 The number of positions to right-shift `i` by.
 * @return The calculated field, representing the desired extracted value.
 */
fun extractBits(i: Int, i1: Int): Int {
    val shiftedValue = i shr i1
    // For example, i = 1000 and i1 = 3 gives 125 and 31, which is 29.
    return shiftedValue and 31
}

/**
 * Returns this continuation wrapped by its context's interceptor, caching the result on the continuation.
 */
fun <T> Continuation<T>.intercepted(): Continuation<T> {
    // Only ContinuationImpl is intercepted and cached. Anything else is returned unchanged.
    val next = this as? ContinuationImpl
    return if (next == null) this else {
        (next.intercepted ?: run {
            val interceptor = next.context[ContinuationInterceptor]
            val continuation = if (interceptor != null) {
                interceptor.interceptContinuation(next)
            } else {
                next
            }
            next.intercepted = continuation
            continuation
        }) as Continuation<T>
    }
}

fun preferencesFile(context: Context, name: String): File {
    // For example, name "settings" resolves to datastore/settings.preferences_pb under the
    // application's files directory.
    val fileName = "$name.preferences_pb"
    return File(context.applicationContext.filesDir, "datastore/$fileName")
}

fun applyIfNonNull(
    anchor: Any?,
    targetProvider: Any?,
    action: Function2<Any?, Any?, Any?>,
): Any? = anchor?.let { source -> targetProvider?.let { target -> action.invoke(source, target) } }

/**
 * Wraps a work specification with a `ConstraintTrackingWorker` if it meets specified constraints.
 *
 * This function checks if a given `InitialVisitFlow` should be wrapped:
 * - It verifies if the worker class is not already `ConstraintTrackingWorker`.
 * - It checks if the battery-not-low or storage-not-low constraint is required by the spec.
 *
 * If the above conditions are satisfied, a new `Data` instance is created from the original input plus the
 * class name of the original worker, and this is used to create a new `InitialVisitFlow` with
 * `ConstraintTrackingWorker` as the worker class.
 *
 * @param spec The original `InitialVisitFlow` containing task specifications.
 * @return The modified `InitialVisitFlow` or the original if no wrapping was necessary.
 */
fun wrapConstrainedSpec(spec: InitialVisitFlow): InitialVisitFlow {
    val constraints = spec.constraints
    val name = ConstraintTrackingWorker::class.java.name
    val className = spec.workerClassName
    // A spec already using ConstraintTrackingWorker is never wrapped again.
    if (className != name && (constraints.requiresBatteryNotLow || constraints.requiresStorageNotLow)) {
        val builder = Data.Builder().apply {
            putAll(spec.input.values)
            // The original worker class name is added after the copied inputs, so it replaces any
            // input with that key.
            values.put(
                "androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME",
                className
            )
        }.build()
        val name1 = ConstraintTrackingWorker::class.java.name
        // Every other field is copied unchanged. Only the worker class name and input differ.
        return InitialVisitFlow(
            spec.id, spec.state, name1, spec.inputMergerClassName, builder, spec.output,
            spec.initialDelay, spec.intervalDuration, spec.flexDuration, spec.constraints, spec.runAttemptCount,
            spec.backoffPolicy, spec.backoffDelayDuration, spec.lastEnqueueTime, spec.minimumRetentionDuration,
            spec.scheduleRequestedAt, spec.expedited, spec.outOfQuotaPolicy, spec.periodCount, spec.generation
        )
    }
    return spec
}

/**
 * Invokes [block] with [receiver] directly, handing it a continuation that completes into [completion].
 */
fun invokeSuspendBlock(
    completion: Continuation<Any?>, receiver: Any?,
    block: Function2<Any?, Continuation<Any?>, Any?>
): Any? {
    val context = completion.context
    val completion = if (context === EmptyCoroutineContext) ResultCoroutine(completion) else ContextResultCoroutine(
        completion,
        context
    )
    // The block runs immediately on the caller's thread without interception, and its return value
    // is passed back unchanged.
    return (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, completion)
}
