/*
 * Gathers unrelated helpers in one singleton with no state: a global-scope producer channel, UTC
 * timestamp text, clipping graphics layers, a null-first comparison, a child-view search and a
 * padding rule.
 */
package app.support

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.core.view.children
import app.analytics.events2.EventNameProvider
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Contains various helper methods that didn't really fit into any other file.
 */
object ViewUtils : EventNameProvider {

    // starts a producer coroutine in the global scope and returns the channel it sends to
    @OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
    fun <T> createSharedFlow(
        context: CoroutineContext = EmptyCoroutineContext,
        capacity: Int = 0,
        block: suspend ProducerScope<T>.() -> Unit
    ): ReceiveChannel<T> = GlobalScope.produce(context, capacity, block)

    /**
     * Shifts to UTC, drops fractions of a second and omits the offset, so 14:05:09.750+02:00
     * prints its time part as 12:05:09.
     */
    @SuppressLint("NewApi") // uses java 8 api that's been back-ported with R8
    fun OffsetDateTime.toIsoLocalString(): String = withOffsetSameInstant(
        ZoneOffset.UTC
    ).truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)


    /**
     * Clips the layer's content to the given shape.
     */
    fun Modifier.withGraphicsLayerShape(shape: Shape) =
        graphicsLayer(shape = shape, clip = true)

    fun Modifier.withGraphicsLayerDefault() =
        graphicsLayer(clip = true)

    /**
     * Nulls sort first; identical references, two nulls included, give 0 without calling
     * compareTo.
     */
    fun <T : Comparable<T>> compareNullable(a: T?, b: T?): Int {
        if (a === b) {
            return 0
        }

        return when {
            a == null -> -1
            b == null -> 1
            else -> a.compareTo(b)
        }
    }

    /**
     * Recursively tries to find a view with the passed in [id].
     */
    fun findViewByIdRecursive(id: Int, startView: View?): View? {
        // A lone view is never searched, even if its own id matches.
        if (startView !is ViewGroup) {
            return null
        }
        // Children are tried in order, each searching itself and its descendants; the lazy
        // sequence stops at the first match.
        return startView.children.asSequence()
            .mapNotNull { child -> child.findViewById<View>(id) }
            .firstOrNull()
    }

    /**
     * Values up to 4, negatives included, give 8; larger ones double, so 5 gives 10.
     */
    fun paddingFor(input: Int): Int {
        return when {
            input <= 4 -> 8
            else -> 2 * input
        }
    }

    override fun eventName(
        presentationName: String,
        actionName: String
    ): String? = null
}
