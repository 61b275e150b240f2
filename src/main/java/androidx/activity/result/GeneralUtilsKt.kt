package androidx.activity.result

import android.graphics.Matrix
import android.support.v4.media.b_2
import com.bumptech.glide.manager.g_2
import app.ui.animation.FensaTixInitializer
import de.belnoza.syncclient.path.ResourcePath
import features.FeatureManager
import instrumentation.ErrorReportUploader
import instrumentation.LogFileTypeAdapter
import app.offer.model.Offer
import qrcode.ByteMatrix
import sdk.SdkSettings
import text.ParagraphInfo
import text.TextRange
import textrange.TextRanges
import java.io.BufferedReader
import java.io.IOException
import java.io.StringWriter
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/**
 * Builds the message for a position that lies outside `0..size`.
 *
 * @throws IllegalArgumentException if [size] is negative
 */
fun badPositionIndex(index: Int, size: Int, desc: String): String =
    when {
        // A negative index is reported first, even when size is also negative.
        index < 0 -> g_2.g("%s (%s) must not be negative", desc, index)
        size < 0 -> throw IllegalArgumentException(b_2.a("negative size: ", size))
        else -> g_2.g("%s (%s) must not be greater than size (%s)", desc, index, size)
    }

/**
 * Returns an integer with both booleans packed in it: bit 0 holds [first], bit 1 holds [second].
 */
fun packFlags(first: Boolean, second: Boolean): Int = ((if (first) 1 else 0)
        or (if (second) 2 else 0))

/**
 * Returns a `Long` whose upper 32 bits hold the raw bits of [value]
 * and whose lowest bit holds [flag].
 */
fun packFloatAndFlag(value: Float, flag: Boolean): Long =
    ((if (flag) 1L else 0L) and 0xffffffffL) or
            (value.toBits().toLong() shl Int.SIZE_BITS)

// Sums the penalty for runs of five or more equal cells,
// scanning row by row when 'isHorizontal' is set, column by column otherwise.
fun countRunPenalty(array: ByteMatrix, isHorizontal: Boolean): Int {
    val height = array.height
    val width = array.width
    var totalPenalty = 0
    val end1: Int = if (isHorizontal) height else width
    val end2: Int = if (isHorizontal) width else height

    for (i in 0 until end1) {
        // -1 serves as the starting colour, so the first cell begins a new run unless a cell holds
        // -1 itself.
        var colorInRun: Byte = -1
        var runLength = 0

        for (j in 0 until end2) {
            val colorOnPosition =
                if (isHorizontal) {
                    array.array[i][j]
                } else {
                    array.array[j][i]
                }

            if (colorOnPosition == colorInRun) {
                runLength++
            } else {
                if (runLength >= 5) {
                    // A run of n cells (n >= 5) adds n - 2, so a run of 7 adds 5.
                    totalPenalty += runLength - 2
                }
                colorInRun = colorOnPosition
                runLength = 1
            }
        }
        // A run that reaches the end of a row or column is never closed by a colour change, so it
        // is scored here.
        if (runLength >= 5) {
            totalPenalty += runLength - 2
        }
    }
    return totalPenalty
}

/**
 * Rounds the six [values] up and returns the smallest result.
 *
 * @param values: The values, which should be rounded
 *
 * @param rounded: Will be filled with the rounded values
 *
 * @param counters: Marks with 1 every position whose rounded value equals the minimum
 *
 * @return Minimum of the rounded values
 */
fun minRoundedUp(values: FloatArray, rounded: IntArray, counters: ByteArray): Int {
    // The arrays must hold at least six entries. Ties are kept, so for rounded values [2, 3, 2, 5,
    // 2, 4] this returns 2 and marks positions 0, 2 and 4.
    counters.fill(0)
    var minimumGroup = Int.MAX_VALUE

    for (i in 0..5) {
        val roundedUp: Int = Math.ceil(values[i].toDouble()).toInt()
        rounded[i] = roundedUp

        // New minimum found, forget what was counted before
        if (minimumGroup > roundedUp) {
            counters.fill(0)
            minimumGroup = roundedUp
        }

        if (minimumGroup == roundedUp) {
            counters[i]++
        }
    }

    return minimumGroup
}

// Binary search for the paragraph whose [startIndex, endIndex) contains the offset;
// returns -(insertion point + 1) when there is none.
fun findRangeByOffset(offset: Int, paragraphs: ArrayList<ParagraphInfo>): Int {
    // The paragraphs must be sorted and must not overlap, or the search can miss. An empty list
    // returns -1.
    var low = 0
    var high = paragraphs.size - 1
    while (low <= high) {
        val mid = (low + high) ushr 1
        val paragraph = paragraphs[mid]
        val comparison = when {
            paragraph.startIndex > offset -> 1
            paragraph.endIndex <= offset -> -1
            else -> 0
        }
        if (comparison < 0) {
            low = mid + 1
            continue
        }
        if (comparison <= 0) {
            return mid
        }
        high = mid - 1
    }
    return -(low + 1)
}

// Binary search for the paragraph whose [startLineIndex, endLineIndex) contains the line index;
// returns -(insertion point + 1) when there is none.
fun findRangeByIndex(index: Int, paragraphs: ArrayList<ParagraphInfo>): Int {
    var low = 0
    var high = paragraphs.size - 1
    while (low <= high) {
        val mid = (low + high) ushr 1
        val paragraph = paragraphs[mid]
        val comparison = when {
            paragraph.startLineIndex > index -> 1
            paragraph.endLineIndex <= index -> -1
            else -> 0
        }
        if (comparison < 0) {
            low = mid + 1
            continue
        }
        if (comparison <= 0) {
            return mid
        }
        high = mid - 1
    }
    return -(low + 1)
}

// Binary search for the paragraph whose [top, bottom) contains the position;
// returns -(insertion point + 1) when there is none.
fun findRangeByPosition(position: Float, paragraphs: ArrayList<ParagraphInfo>): Int {
    var low = 0
    var high = paragraphs.size - 1
    while (low <= high) {
        val mid = (low + high) ushr 1
        val paragraph = paragraphs[mid]
        val comparison = when {
            paragraph.top > position -> 1
            paragraph.bottom <= position -> -1
            else -> 0
        }
        if (comparison < 0) {
            low = mid + 1
            continue
        }
        if (comparison <= 0) {
            return mid
        }
        high = mid - 1
    }
    return -(low + 1)
}

fun forEachNonEmptyInRange(
    list: ArrayList<ParagraphInfo>,
    range: Long,
    op: (ParagraphInfo) -> Unit,
) {
    // The walk starts at the paragraph that holds the range start. It stops at the first paragraph
    // that starts at or after the range end.
    for (i in findRangeByOffset(TextRange.min(range), list) until list.size) {
        val span = list[i]
        if (span.startIndex >= TextRange.max(range)) {
            break
        }

        // Empty paragraphs are skipped
        if (span.startIndex != span.endIndex) {
            op(span)
        }
    }
}

fun Offer.getStateName(): String = resourcePath.resourceId

fun buildJsonPath(
    stackSize: Int,
    stackStateType: IntArray,
    stackProperty: Array<String?>,
    stackIndex: IntArray
): String {
    // For example, an object scope with property "a" followed by an array scope at index 2 gives
    // "$.a[2]". A null property appends only the dot.
    val path = StringBuilder("$")
    for (i in 0 until stackSize) {
        when (stackStateType[i]) {
            // array scopes
            1, 2 -> {
                path.append('[').append(stackIndex[i]).append(']')
            }
            // object scopes
            3, 4, 5 -> {
                path.append('.')
                stackProperty[i]?.let {
                    path.append(it)
                }
            }
        }
    }
    return path.toString()
}

val Offer.statePath: ResourcePath
    get() = resourcePath.asCollectionPath().child("state")

fun illegalCharacter(c: Char) {
    val hex = Integer.toHexString(c.code)
    // Char codes never exceed four hex digits, so this always pads to four. For example, code 0xE9
    // becomes "00e9".
    val paddedHex = "0000".substring(0, 4 - hex.length) + hex
    throw IllegalArgumentException("Illegal character: $c (0x$paddedHex)")
}

fun isDigit(c: Char) = c >= '0' && c <= '9'

fun isHighLatin1(c: Char) = c >= '\u0080' && c <= '\u00ff'

fun isAlphanumericChar(c: Char): Boolean {
    return c == '\r' || c == '*' || c == '>' || c == ' ' || c in '0'..'9' || c in 'A'..'Z'
}

fun Throwable.isNetworkException() =
    this is SocketException || this is SocketTimeoutException || this is SSLException || this is UnknownHostException

/**
 * Looks ahead from [startPos] in [s], estimates the cost of the following characters
 * in each of six modes (0..5) and returns the mode that is expected to be cheapest.
 * Returns [currentMode] when there is nothing left to encode.
 */
fun computeBreakType(s: String, startPos: Int, currentMode: Int): Int {
    // Nothing left to look at, so the caller keeps its current mode and no switch is suggested.
    if (startPos >= s.length) {
        return currentMode
    }
    val counts: FloatArray
    // Six running costs, one per mode. The current mode starts at 0 and every other mode carries
    // one extra unit, so any switch has to pay for itself. Mode 0 as the current mode gives mode 5
    // a start of 1.25.
    if (currentMode == 0) {
        counts = floatArrayOf(0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.25f)
    } else {
        counts = floatArrayOf(1.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.25f)
        counts[currentMode] = 0.0f
    }
    var charsProcessed = 0
    while (true) {
        // End of input reached: choose from the totals
        if (startPos + charsProcessed == s.length) {
            val mins = ByteArray(6)
            val intCounts = IntArray(6)
            val min = minRoundedUp(counts, intCounts, mins)
            var minCount = 0
            for (i in 0..5) {
                minCount += mins[i]
            }
            // At the end of the input, mode 0 wins every tie. Modes 5, 4, 2 and 3 are chosen only
            // when they are the single minimum, and mode 1 is the fallback.
            if (intCounts[0] == min) {
                return 0
            }
            if (minCount == 1 && mins[5] > 0) {
                return 5
            }
            if (minCount == 1 && mins[4] > 0) {
                return 4
            }
            if (minCount == 1 && mins[2] > 0) {
                return 2
            }
            if (minCount == 1 && mins[3] > 0) {
                return 3
            }
            return 1
        }
        val c = s[startPos + charsProcessed]
        charsProcessed++

        if (isDigit(c)) {
            counts[0] += 0.5f
        } else if (isHighLatin1(c)) {
            // Any character that is not a digit first rounds up a pending half unit from an odd
            // digit. For example, a digit and then a letter gives ceil(0.5) + 1 = 2, while two
            // digits give only 1.0.
            counts[0] = Math.ceil(counts[0].toDouble()).toFloat() + 2.0f
        } else {
            counts[0] = Math.ceil(counts[0].toDouble()).toFloat() + 1.0f
        }

        if (c == ' ' || c in '0'..'9' || c in 'A'..'Z') {
            counts[1] += 0.6666667f
        } else if (isHighLatin1(c)) {
            counts[1] += 2.6666667f
        } else {
            counts[1] += 1.3333334f
        }

        if (c == ' ' || c in '0'..'9' || c in 'a'..'z') {
            counts[2] += 0.6666667f
        } else if (isHighLatin1(c)) {
            counts[2] += 2.6666667f
        } else {
            counts[2] += 1.3333334f
        }

        if (isAlphanumericChar(c)) {
            counts[3] += 0.6666667f
        } else if (isHighLatin1(c)) {
            counts[3] += 4.3333335f
        } else {
            counts[3] += 3.3333333f
        }

        if (c >= ' ' && c <= '^') {
            counts[4] += 0.75f
        } else if (isHighLatin1(c)) {
            counts[4] += 4.25f
        } else {
            counts[4] += 3.25f
        }

        counts[5] += 1.0f

        // Decide early once at least four characters have been looked at
        if (charsProcessed >= 4) {
            val intCounts = IntArray(6)
            val mins = ByteArray(6)
            minRoundedUp(counts, intCounts, mins)
            var minCount = 0
            for (i in 0..5) {
                minCount += mins[i]
            }
            val count0 = intCounts[0]
            val count5 = intCounts[5]
            // Mode 0 must be strictly cheaper than all five other modes. A tie does not return
            // here.
            if (count0 < count5 && count0 < intCounts[1] && count0 < intCounts[2] &&
                count0 < intCounts[3] && count0 < intCounts[4]
            ) {
                return 0
            }
            if (count5 >= count0) {
                val min1 = mins[1]
                val min2 = mins[2]
                val min3 = mins[3]
                val min4 = mins[4]
                if (min1 + min2 + min3 + min4 != 0) {
                    if (minCount == 1 && min4 > 0) {
                        return 4
                    }
                    if (minCount == 1 && min2 > 0) {
                        return 2
                    }
                    if (minCount == 1 && min3 > 0) {
                        return 3
                    }
                    val count1 = intCounts[1]
                    val count1Plus1 = count1 + 1
                    if (count1Plus1 < count0 && count1Plus1 < count5 &&
                        count1Plus1 < intCounts[4] && count1Plus1 < intCounts[2]
                    ) {
                        val count3 = intCounts[3]
                        if (count1 < count3) {
                            return 1
                        }
                        if (count1 == count3) {
                            var k = startPos + charsProcessed + 1
                            while (k < s.length) {
                                val next = s[k]
                                if (next == '\r' || next == '*' || next == '>') {
                                    return 3
                                }
                                if (!isAlphanumericChar(next)) {
                                    break
                                }
                                k++
                            }
                            return 1
                        }
                    }
                    // None of modes 1 to 4 is a clear winner yet, so the lookahead takes another
                    // character.
                    continue
                }
            }
            // Reached when mode 5 is strictly cheaper than mode 0, or when none of modes 1 to 4
            // shares the minimum.
            return 5
        }
    }
}

@Throws(IOException::class)
fun readFully(reader: BufferedReader): String {
    val writer = StringWriter()
    val buffer = CharArray(8192)
    // read returns -1 only at end of stream. The reader is not closed here.
    var count = reader.read(buffer)
    while (count >= 0) {
        writer.write(buffer, 0, count)
        count = reader.read(buffer)
    }
    return writer.toString()
}

/**
 * Sets this matrix from the 4x4 matrix in [values]; the first nine entries of [values]
 * are used as scratch space and restored afterwards.
 *
 * @throws IllegalArgumentException if [values] is not a 2D transform
 */
fun Matrix.applyTransposedMatrix(values: FloatArray) {
    val v2 = values[2]
    val v6 = values[6]
    val v8 = values[8]
    // Only a 2D affine transform fits Android's 3x3 matrix. Any z or perspective entry is
    // rejected.
    require(
        v2 == 0f && v6 == 0f && values[10] == 1f && values[14] == 0f &&
                v8 == 0f && values[9] == 0f && values[11] == 0f
    ) { "Android does not support arbitrary transforms" }
    // values must hold at least 16 entries. The original nine are saved so that the caller's array
    // is unchanged afterwards.
    val v0 = values[0]
    val v1 = values[1]
    val v3 = values[3]
    val v4 = values[4]
    val v5 = values[5]
    val v7 = values[7]
    val v12 = values[12]
    val v13 = values[13]
    val v15 = values[15]

    // Transpose into the row order used by Android
    values[0] = v0
    values[1] = v4
    values[2] = v12
    values[3] = v1
    values[4] = v5
    values[5] = v13
    values[6] = v3
    values[7] = v7
    values[8] = v15
    // setValues must run before the restore below, because it reads the transposed entries.
    setValues(values)

    values[0] = v0
    values[1] = v1
    values[2] = v2
    values[3] = v3
    values[4] = v4
    values[5] = v5
    values[6] = v6
    values[7] = v7
    values[8] = v8
}

/**
 * Writes this matrix into [values] (at least 16 entries) as a 4x4 matrix,
 * transposed from the row order used by Android.
 */
fun Matrix.getMatrix4x4(values: FloatArray) {
    // getValues fills only the first nine entries. The rest are rebuilt from those nine, so the
    // saved copies are needed.
    getValues(values)
    val v0 = values[0]
    val v1 = values[1]
    val v2 = values[2]
    val v3 = values[3]
    val v4 = values[4]
    val v5 = values[5]
    val v6 = values[6]
    val v7 = values[7]
    val v8 = values[8]

    values[0] = v0
    values[1] = v3
    values[2] = 0f
    values[3] = v6
    values[4] = v1
    values[5] = v4
    values[6] = 0f
    values[7] = v7
    values[8] = 0f
    values[9] = 0f
    values[10] = 1f
    values[11] = 0f
    values[12] = v2
    values[13] = v5
    values[14] = 0f
    values[15] = v8
}

fun registerReportSenders() {
    // When auto logging is off, no senders are registered at all.
    if (!SdkSettings.isAutoLoggingEnabled()) {
        return
    }
    FeatureManager.checkFeature(FensaTixInitializer(), FeatureManager.Feature.CrashReport)
    FeatureManager.checkFeature(ErrorReportUploader(), FeatureManager.Feature.ErrorReport)
    FeatureManager.checkFeature(LogFileTypeAdapter(), FeatureManager.Feature.AnrReport)
}

// Adjusts [diff1] for the removal of the text covered by [diff2].
fun subtractRange(diff1: Long, diff2: Long): Long {
    var diffResultStart = TextRange.min(diff1)
    var diffResultEnd = TextRange.max(diff1)

    // The test uses strict bounds, so ranges that only touch do not count as overlapping. An empty
    // removal shifts by 0.
    if (TextRange.min(diff2) < TextRange.max(diff1) && TextRange.min(diff1) < TextRange.max(diff2)) {
        if (TextRange.min(diff2) <= TextRange.min(diff1) && TextRange.max(diff1) <= TextRange.max(diff2)) {
            // The range lies completely inside the removed part and collapses to its start.
            diffResultStart = TextRange.min(diff2)
            diffResultEnd = diffResultStart
        } else if (TextRange.min(diff1) <= TextRange.min(diff2) && TextRange.max(diff2) <= TextRange.max(diff1)) {
            // The removed part lies completely inside the range.
            diffResultEnd -= TextRange.length(diff2)
        } else {
            // The ranges partially overlap.
            val removedStart = TextRange.min(diff2)
            // When the removed part starts after the range start, the range is cut at that start.
            // For example, [2,8) minus [5,10) gives [2,5). Otherwise [5,10) minus [3,7) gives
            // [3,6).
            if (diffResultStart >= TextRange.max(diff2) || removedStart > diffResultStart) {
                diffResultEnd = TextRange.min(diff2)
            } else {
                diffResultStart = TextRange.min(diff2)
                diffResultEnd -= TextRange.length(diff2)
            }
        }
    } else if (diffResultEnd > TextRange.min(diff2)) {
        // The removed part lies before the range: shift the range.
        diffResultStart -= TextRange.length(diff2)
        diffResultEnd -= TextRange.length(diff2)
    }

    return TextRanges.create(diffResultStart, diffResultEnd)
}

// Reads a little-endian unsigned 16-bit value at [offset].
fun readShortLE(bytes: ByteArray, offset: Int): Int {
    val low = bytes[offset].toInt() and 0xff
    // For example, bytes 0x34 and 0x12 give 0x1234. The mask stops sign extension of bytes above
    // 0x7f.
    return ((bytes[offset + 1].toInt() and 0xff) shl 8) or low
}

fun checkIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) {
        val message = when {
            index < 0 -> g_2.g("%s (%s) must not be negative", "index", index)
            // Reached only when index >= 0 and size is negative. That case throws
            // IllegalArgumentException instead of IndexOutOfBoundsException.
            size < 0 -> throw IllegalArgumentException(b_2.a("negative size: ", size))
            else -> g_2.g("%s (%s) must be less than size (%s)", "index", index, size)
        }
        throw IndexOutOfBoundsException(message)
    }
}

/**
 * Throws a [NullPointerException] when a provider returned null.
 */
fun checkNonNullProvides(provides: Any?) {
    if (provides == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}

fun checkStartEndIndex(start: Int, end: Int, size: Int) {
    if (start < 0 || end < start || end > size) {
        // The start index is blamed before the end index. The ordering message appears only when
        // both lie within 0..size.
        throw IndexOutOfBoundsException(
            if (start < 0 || start > size)
                badPositionIndex(start, size, "start index")
            else if (end < 0 || end > size)
                badPositionIndex(end, size, "end index")
            else
                g_2.g("end index (%s) must not be less than start index (%s)", end, start)
        )
    }
}
