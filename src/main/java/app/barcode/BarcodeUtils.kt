/*
 * Collects helpers that share no state and need no call order: a run-length encoder for strings of
 * ones and zeros, formatters that turn meters into metric or imperial text, thin wrappers around a
 * sqldelight query and a feature lookup, and a Gson set constructor whose companion holds throw
 * helpers, region lookup and reader draining.
 */
package app.barcode

import android.content.Context
import com.google.android.gms.common.Feature
import com.google.gson.internal.ObjectConstructor
import java.io.BufferedReader
import java.io.StringWriter
import java.util.LinkedHashSet

fun Char.isHexDigit() =
    this in 'a'..'f' || this in 'A'..'F' || this in '0'..'9'

/**
 * Counts 0 to 9 give the characters '0' to '9'; a run of ten or more gives a character that is not
 * a digit.
 */
private fun num(index: Int) = (48 + index).toChar()

// Writes the lengths of the alternating runs of '1' and '0' as digits, starting with a run of '1'.
fun encodeBinaryPattern(bin: String): String =
    buildString(bin.length) {
        // True while counting a run of '1', false while counting a run of '0'.
        var next = true
        var index = 0
        for (value in bin) {
            if (next) {
                // Any character that is not '1' ends a run of '1', so input other than ones and
                // zeros still switches runs; a leading '0' writes a zero-length first run, so "01"
                // gives "011".
                if (value != '1') {
                    append(num(index)); index = 1; next = false
                } else index += 1
            } else if (value != '0') {
                append(num(index)); index = 1; next = true
            } else index += 1
        }

        // Writes the last run, which the loop never closes. For example, "1100111" gives "223",
        // and an empty string gives "0".
        append(num(index))
    }

fun <T : Any> createQuery(
    offset: Int,
    tables: Array<String>,
    driver: app.cash.sqldelight.db.SqlDriver,
    fileName: String,
    label: String,
    sql: String,
    mapper: (app.cash.sqldelight.db.SqlCursor) -> T
) = app.cash.sqldelight.Query(offset, tables, driver, fileName, label, sql, mapper)

/**
 * Compares with Objects.equal, so null elements are allowed; an empty array gives false.
 */
fun Array<Any>.containsFeature(feature: Feature) =
    any { com.google.android.gms.common.internal.Objects.equal(it, feature) }

fun getCallerStackFrame(): StackTraceElement {
    val exception = Exception()
    val className = "_BOUNDARY"
    val stackTrace = exception.stackTrace
    // Index 0 is the frame where the Exception was created, so it keeps that file name and line
    // number under class _COROUTINE._BOUNDARY and method "_".
    return stackTrace[0].run {
        StackTraceElement("_COROUTINE.$className", "_", fileName, lineNumber)
    }
}

/**
 * Input is meters. 2000f gives "1.2 mi" and 100f gives "109 yd"; format uses the default locale's
 * decimal separator.
 */
fun Float.formatImperialDistance(): String = if (this >= 1609.344f) {
    val miles = this / 1609.344f
    "${"%.1f".format(miles)} mi"
} else {
    val yards = this / 0.9144f
    "${Math.round(yards)} yd"
}

/**
 * Rounding happens after the threshold check, so 999.6f gives "1000 m", not "1.0 km".
 */
fun Float.formatMetricDistance(): String = if (this >= 1000f) {
    val kilometers = this / 1000f
    "${"%.1f".format(kilometers)} km"
} else {
    "${Math.round(this)} m"
}

/**
 * Each construct call returns a new LinkedHashSet, which keeps insertion order.
 */
class BarcodeUtils : ObjectConstructor<Any> {
    // Gson constructor for Set values.
    override fun construct(): Any = LinkedHashSet<Any>()

    companion object {
        @JvmStatic
        fun throwIllegalArgument(message: String): Nothing {
            throw IllegalArgumentException(message)
        }

        @JvmStatic
        fun throwIllegalState(message: String): Nothing {
            throw IllegalStateException(message)
        }

        @JvmStatic
        fun Context.getRegionCode(): String {
            // Uses the first configured locale; the !! throws NullPointerException if there is
            // none.
            return androidx.core.os.ConfigurationCompat.getLocales(resources.configuration).get(0)!!.country
        }

        @JvmStatic
        public fun readAllText(reader: BufferedReader): String {
            val text = StringWriter()
            val buffer = CharArray(DEFAULT_BUFFER_SIZE)
            var charactersRead: Int

            // read returns -1 at end of stream, which ends the loop; the reader is left open for
            // the caller to close.
            while ((reader.read(buffer).also { charactersRead = it }) >= 0) {
                text.write(buffer, 0, charactersRead)
            }

            return text.toString()
        }
    }
}
