/*
 * Collects unrelated helpers: companion functions for text boundaries, identifier masking,
 * choosing the first matching decoder or fetcher and identity strings, plus overrides that test or
 * convert a Double passed as a Comparable. The main flow is c, which reads characters from an
 * h8.d_2 context and turns each into values below 40 through encodeChar. It packs every three
 * values into two characters on context.e through writeTriplet. The context is the shared state,
 * since c and finishEncoding both move context.f and write context.e. c always ends by calling
 * finishEncoding to flush the one or two leftover values. Each Double method casts first, so any
 * other Comparable throws ClassCastException.
 */
package store.info

import androidx.compose.ui.focus.FocusTargetNode
import androidx.emoji2.text.EmojiCompat
import de.belnoza.belnoza.library.communication.dto.store_info.Hours
import java.io.File
import java.text.BreakIterator
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Has no fields of its own; everything the encoder changes lives in the context passed in.
 * Subclasses may override encodeChar, finishEncoding and getBaseOffset.
 */
internal open class OpeningHoursHelper : d9.h_2, h8.c_2, i4.a_2 {
    companion object {

        fun createFocusTargetNode(): FocusTargetNode {
            return FocusTargetNode()
        }

        /**
         * The emoji lookup is tried only when EmojiCompat.c() is true and the instance's b() is 1,
         * and a -1 answer falls through. Otherwise a new BreakIterator is built, and following
         * returns DONE (-1) when no boundary lies after index.
         */
        fun nextCharacterBoundary(index: Int, text: String): Int {
            val emojiCompat = if (EmojiCompat.c()) EmojiCompat.a().takeIf { it.b() == 1 } else null
            val emojiEnd = emojiCompat?.let { compat -> compat.e.b.b(index, text).takeIf { it != -1 } }
            if (emojiEnd != null) {
                return emojiEnd
            }
            val characterInstance = BreakIterator.getCharacterInstance()
            characterInstance.setText(text)
            return characterInstance.following(index)
        }

        /**
         * The emoji lookup gets index - 1 clamped to 0, so index 0 still passes a valid position;
         * preceding returns DONE (-1) at index 0.
         */
        fun previousCharacterBoundary(index: Int, text: String): Int {
            val emojiCompat = if (EmojiCompat.c()) EmojiCompat.a().takeIf { it.b() == 1 } else null
            val emojiStart = emojiCompat?.let { compat ->
                compat.e.b.c(maxOf(0, index - 1), text).takeIf { it != -1 }
            }
            if (emojiStart != null) {
                return emojiStart
            }
            val characterInstance = BreakIterator.getCharacterInstance()
            characterInstance.setText(text)
            return characterInstance.preceding(index)
        }

        fun maskIdentifier(identifier: String): String {
            // keeps the first 7 and the last 2 characters and fills the gap with '*'
            val bulletChar = '*'
            val prefixLength = 7
            val postfixLength = 2
            val identifierLength = identifier.length
            val prefix = identifier.take(prefixLength)
            val postfix = identifier.takeLast(postfixLength)
            // The prefix is padded to identifierLength - 2 so that adding the postfix restores the
            // full length. For example, "ABCDEFGHIJKL" (12) pads "ABCDEFG" to 10 and yields
            // "ABCDEFG***KL", while a 9-character identifier comes back unchanged.
            val maskingLength = identifierLength - postfixLength
            return prefix.padEnd(maskingLength, bulletChar) + postfix
        }

        /**
         * The first entry of components.d, in list order, whose b(source) is true wins. data only
         * appears in the IllegalStateException that error throws when nothing matches.
         */
        fun findDecoder(components: p3.b_2, data: Any, source: nm.i_2, mimeType: String?): t3.f_2 {
            val decoders: List<t3.f_2> = components.d
            var decoder: t3.f_2? = null
            for (index in decoders.indices) {
                val candidate = decoders[index]
                if (candidate.b(source)) {
                    decoder = candidate
                    break
                }
            }
            return decoder ?: error("Unable to decode data. No decoder supports: $data")
        }

        /**
         * Returns the first entry whose Class accepts data's runtime class and whose a(data) is
         * true. Every entry is cast to a Pair with a v3.g_2 first before it is tested, so a
         * wrongly shaped earlier entry throws ClassCastException.
         */
        fun findFetcher(components: p3.b_2, data: Any): v3.g_2<Any> {
            val fetchers = components.c
            var match: Pair<*, *>? = null
            for (index in fetchers.indices) {
                val entry = fetchers[index] as Pair<*, *>
                @Suppress("UNCHECKED_CAST")
                val fetcher = entry.first as v3.g_2<Any>
                if ((entry.second as Class<*>).isAssignableFrom(data.javaClass) && fetcher.a(data)) {
                    match = entry
                    break
                }
            }
            if (match == null) {
                error("Unable to fetch data. No fetcher supports: $data")
            }
            @Suppress("UNCHECKED_CAST")
            return match.first as v3.g_2<Any>
        }

        /**
         * Returns without effect when node.s().m is false or O.d_2.a(node) is null. Otherwise it
         * passes the node's coordinates and O.k_2(bounds, coordinates) to the parent's Q0. Because
         * it is suspend, it must run in a coroutine.
         */
        suspend fun bringNodeIntoView(node: M0.j_2, bounds: t0.e_2?) {
            if (!node.s().m) {
                return
            }
            val coordinates: M0.g0_2 = M0.k_2.e(node)
            val parent = O.d_2.a(node) ?: return
            parent.Q0(coordinates, O.k_2(bounds, coordinates))
        }

        /**
         * Anonymous classes have an empty simpleName, so the full name is used for them. %07x
         * zero-pads the hex hash, so class Foo with hash 255 gives "Foo@00000ff".
         */
        fun identityString(obj: Any): String {
            return (if (obj.javaClass.isAnonymousClass) obj.javaClass.name else obj.javaClass.simpleName) + "@" +
                String.format("%07x", System.identityHashCode(obj))
        }

        /**
         * buf needs at least three chars, otherwise indexing throws. All values are below 40, so
         * value runs from 1 to 64000 and fits in two 8-bit chars. For example, values 3, 4 and 5
         * give 4966, written as chars 19 and 102.
         */
        fun writeTriplet(context: h8.d_2, buf: StringBuilder) {
            val value = 1600 * buf[0].code + 40 * buf[1].code + buf[2].code + 1
            val c1 = (value / 256).toChar()
            val c2 = (value % 256).toChar()
            val triplet = String(charArrayOf(c1, c2))
            context.e.append(triplet)
            buf.delete(0, 3)
        }

        /**
         * The byte is signed: -128..-65 (0x80 to 0xBF) give false, and every other byte gives
         * true.
         */
        fun isNotContinuationByte(value: Byte): Boolean {
            return value > -65
        }
    }

    /**
     * No lookup happens; every key, null included, gives null.
     */
    override fun a(key: e4.f_2?): File? {
        return null
    }

    /**
     * True only when the value is finite and its truncation toward zero lies in Int range. For
     * example, -2147483648.5 truncates to -2147483648.0 and fits, while 3.0E9 does not.
     */
    override fun b(comparable: Comparable<*>): Boolean {
        val value = comparable as Double
        var fits = false
        if (!value.isNaN() && !value.isInfinite()) {
            val truncated = if (value < 0.0) ceil(value) else floor(value)
            if (truncated >= -2.147483648E09 && truncated <= 2.147483647E09) {
                fits = true
            }
        }
        return fits
    }

    /**
     * The loop keeps values that do not yet complete a triplet in buffer. context.f is advanced
     * after every context.a() read, and the loop ends when context.b() turns false or another mode
     * is chosen.
     */
    override fun c(context: h8.d_2) {
        val buffer = StringBuilder()
        while (context.b()) {
            val c = context.a()
            context.f++
            var lastCharSize: Int = encodeChar(c, buffer)
            // shl binds looser than /, so this is (length / 3) * 2; a buffer of 7 values gives 4.
            val triplets = buffer.length / 3 shl 1
            val lengthLimit: Int = context.e.length + triplets
            context.c(lengthLimit)
            val remainingChars: Int = context.h.b - lengthLimit
            if (!context.b()) {
                // step back over characters that do not fit into a complete triplet
                val buf = StringBuilder()
                // The test means any remainingChars except 2. In that case the last character's
                // values are dropped from the dangling pair and context.f steps back by one.
                if (buffer.length % 3 == 2 && (remainingChars < 2 || remainingChars > 2)) {
                    val length = buffer.length
                    buffer.delete(length - lastCharSize, length)
                    context.f--
                    lastCharSize = this.encodeChar(context.a(), buf)
                    context.h = null
                }
                // Characters are dropped while one value dangles, unless the character took at
                // most 3 values and remainingChars is 1. For example, 4 values with a 2-value last
                // character and remainingChars 0 drop to 2, and the loop stops.
                while (buffer.length % 3 == 1 &&
                    (lastCharSize <= 3 && remainingChars != 1 || lastCharSize > 3)
                ) {
                    val length = buffer.length
                    buffer.delete(length - lastCharSize, length)
                    context.f--
                    lastCharSize = this.encodeChar(context.a(), buf)
                    context.h = null
                }
                break
            }
            // The mode check runs only on a triplet boundary, so a switch leaves no partial
            // triplet in buffer.
            if (buffer.length % 3 != 0) {
                continue
            }
            val nextMode: Int = Ii.j_2.C(context.a, context.f, this.getBaseOffset())
            if (nextMode != this.getBaseOffset()) {
                context.g = nextMode
                break
            }
        }
        finishEncoding(context, buffer)
    }

    /**
     * True for finite whole numbers such as 3.0, -0.0 and 1.0E20, since there is no Int limit
     * here, unlike b.
     */
    override fun d(comparable: Comparable<*>): Boolean {
        val value = comparable as Double
        return !value.isNaN() && !value.isInfinite() &&
            value == (if (value < 0.0) ceil(value) else floor(value))
    }

    /**
     * Rebuilds the exact value as mantissa times a power of two. 6.0 has exponent field 1025 and
     * mantissa 3 * 2^51; stripping 51 zero bits and subtracting the 1023 bias plus 52 fraction
     * bits (1075) leaves mantissa 3 and exponent 1.
     */
    override fun e(comparable: Comparable<*>): e9.f_2 {
        val bits = java.lang.Double.doubleToRawLongBits(comparable as Double)
        var low = (bits and 0xffffffffL).toInt()
        val high = ((bits shr 32) and 0xffffffffL).toInt()
        var exponent = (high shr 20) and 0x7ff
        val negative = (high shr 31) != 0
        if (exponent == 2047) {
            throw ArithmeticException("Value is infinity or NaN")
        }
        var mantissaHigh = high and 0xfffff
        if (exponent == 0) {
            exponent++
        } else {
            mantissaHigh = mantissaHigh or 0x100000
        }
        // Without this guard, ±0.0 would loop forever, because low's lowest bit would stay 0. Each
        // pass moves mantissaHigh's lowest bit into low's top bit.
        if ((mantissaHigh or low) != 0) {
            // drop trailing zero bits of the mantissa
            while ((low and 1) == 0) {
                low = ((low shr 1) and 0x7fffffff) or (mantissaHigh shl 31)
                mantissaHigh = mantissaHigh shr 1
                exponent++
            }
        }
        exponent -= 1075
        val bytes = byteArrayOf(
            (low and 0xff).toByte(),
            ((low shr 8) and 0xff).toByte(),
            ((low shr 16) and 0xff).toByte(),
            ((low shr 24) and 0xff).toByte(),
            (mantissaHigh and 0xff).toByte(),
            ((mantissaHigh shr 8) and 0xff).toByte(),
            ((mantissaHigh shr 16) and 0xff).toByte(),
            0,
            0,
        )
        var result = e9.f_2.C(bytes)
        if (exponent == 0) {
            if (negative) {
                result = result.U()
            }
        } else if (exponent > 0) {
            result = result.c0(exponent)
            if (negative) {
                result = result.U()
            }
        } else {
            result = result.e0(-exponent)
            if (negative) {
                result = result.U()
            }
        }
        return result
    }

    /**
     * Truncates toward zero, so -2.9 becomes -2. NaN throws, and so do the infinities and any
     * truncation outside Int range, which the inclusive range check catches.
     */
    @Throws(ArithmeticException::class)
    override fun f(comparable: Comparable<*>): Int {
        val data = comparable as Double
        if (data.isNaN()) {
            throw ArithmeticException("This Object's value is out of range")
        }
        val integ = if (data < 0) ceil(data) else floor(data)
        if (integ < Int.MIN_VALUE || integ > Int.MAX_VALUE) {
            throw ArithmeticException("This Object's value is out of range")
        }
        return integ.toInt()
    }

    /**
     * Returns 2 for NaN, 0 for both 0.0 and -0.0 since they compare equal, -1 for negative values
     * and 1 for positive values, infinities included.
     */
    override fun g(comparable: Comparable<*>): Int {
        val value = comparable as Double
        return if (value.isNaN()) 2 else if (value == 0.0) 0 else if (value < 0.0) -1 else 1
    }

    override fun h(key: e4.f_2?, writer: g4.g_2?) {
        // nothing is stored
    }

    override fun i(comparable: Comparable<*>): e9.d_2 {
        val words = IntArray(2)
        val value = comparable as Double
        val bits = java.lang.Double.doubleToRawLongBits(value)
        words[0] = (bits and 0xffffffffL).toInt()
        words[1] = ((bits shr 32) and 0xffffffffL).toInt()
        val high = words[1]
        var exponent = (high shr 20) and 0x7ff
        val negative = (high shr 31) != 0
        val result: e9.d_2
        if (exponent == 2047) {
            if ((high and 0xfffff) == 0 && words[0] == 0) {
                result = if (negative) e9.d_2.e else e9.d_2.h
            } else {
                // The top fraction bit, 0x80000 of the high word, sets quiet. The other 51 bits
                // form the payload, and flags is 4 or 8, plus 1 when the sign bit is set.
                val quiet = (0x80000 and high) != 0
                words[1] = high and 0x7ffff
                val payload = (words[1].toLong() shl 32) or (0xffffffffL and words[0].toLong())
                val flags = (if (quiet) 4 else 8) or (if (negative) 1 else 0)
                result = if (payload == 0L) {
                    if (quiet) e9.d_2.d else e9.d_2.i
                } else {
                    e9.d_2(e9.k_2.n(payload), e9.d_2.l, flags)
                }
            }
        } else {
            words[1] = high and 0xfffff
            val mantissaHigh = words[1]
            if (exponent == 0) {
                exponent++
            } else {
                words[1] = mantissaHigh or 0x100000
            }
            if ((words[1] or words[0]) != 0) {
                // shift adds the result of e9.o_2.f(words) to exponent - 1075, and its sign
                // chooses one of the three constructions below.
                val shift = e9.o_2.f(words) + exponent - 1075
                val mantissa = (words[0].toLong() and 0xffffffffL) or (words[1].toLong() shl 32)
                if (shift == 0) {
                    result = e9.d_2.q(if (negative) -mantissa else mantissa)
                } else if (shift > 0) {
                    val scaled = e9.f_2.E(mantissa).c0(shift)
                    result = e9.d_2.o(if (negative) scaled.U() else scaled)
                } else {
                    val scaled = e9.f_2.E(mantissa).T(e9.o_2.b(-shift))
                    result = e9.d_2.i(if (negative) scaled.U() else scaled, e9.f_2.D(shift))
                }
            } else {
                result = if (negative) e9.d_2.f else e9.d_2.j
            }
        }
        return result
    }

    override fun j(comparable: Comparable<*>): e9.e_2 {
        return e9.e_2.i(comparable as Double)
    }

    override fun k(comparable: Comparable<*>): e9.g_2 {
        val value = comparable as Double
        return e9.g_2.i(e9.e_2.i(value))
    }

    /**
     * Appends values below 40 and returns how many it appended. Space, digits and capitals take
     * one value each (3, 4..13, 14..39). Other ASCII takes a marker 0, 1 or 2 followed by an
     * offset value.
     */
    open fun encodeChar(c: Char, buf: StringBuilder): Int {
        if (c == ' ') {
            buf.append(3.toChar())
            return 1
        }
        if (c >= '0' && c <= '9') {
            buf.append(c - 44)
            return 1
        }
        if (c >= 'A' && c <= 'Z') {
            buf.append(c - 51)
            return 1
        }
        // Each range below relies on the earlier checks. Control codes keep their own code after
        // 0, 33..47 maps to 1 with 0..14, 58..64 to 1 with 15..21, 91..95 to 1 with 22..26, and
        // 96..127 to 2 with 0..31.
        if (c.code <= 31) {
            // ASCII control characters
            buf.append(Character.MIN_VALUE)
            buf.append(c)
            return 2
        }
        if (c.code <= 47) {
            // ASCII !"#$%&'()*+,-./
            buf.append(1.toChar())
            buf.append(c - 33)
            return 2
        }
        if (c.code <= 64) {
            // ASCII :;<=>?@
            buf.append(1.toChar())
            buf.append(c - 43)
            return 2
        }
        if (c.code <= 95) {
            // ASCII [\]^_
            buf.append(1.toChar())
            buf.append(c - 69)
            return 2
        }
        if (c.code <= 127) {
            // ASCII `abcdefghijklmnopqrstuvwxyz{|}~DEL
            buf.append(2.toChar())
            buf.append(c - 96)
            return 2
        }
        // Codes of 128 and above append 1, 30 and then re-encode c - 128. For example, 'é' (233)
        // gives 1, 30, 2, 9 and returns 4, and 257 recurses twice, giving six values.
        require(c.code >= 128) { "Illegal character: $c" }
        buf.append("\u0001\u001e")
        return 2 + this.encodeChar((c.code - 128).toChar(), buf)
    }

    /**
     * Sizes the context through context.c(newLength) before writing. A dangling pair is padded
     * into a triplet, and a single value is accepted only when lengthLimit is 1. Any other
     * remainder throws IllegalStateException through check, and every other path sets context.g to
     * 0.
     */
    open fun finishEncoding(context: h8.d_2, buf: StringBuilder) {
        var triplets = buf.length / 3 shl 1
        val endSize = buf.length % 3
        val newLength: Int = context.e.length + triplets
        context.c(newLength)
        val lengthLimit = context.h.b - newLength

        // Deal with the remaining 2 or 1 buffered values
        if (endSize == 2) {
            buf.append(Character.MIN_VALUE) // +1
            while (buf.length >= 3) {
                writeTriplet(context, buf)
            }
            if (context.b()) {
                context.d(254.toChar())
            }
        } else if (lengthLimit == 1 && endSize == 1) {
            // Only complete triplets are written here; the single trailing value stays in buf.
            while (buf.length >= 3) {
                writeTriplet(context, buf)
            }
            if (context.b()) {
                context.d(254.toChar())
            }
            context.f-- // step back one input position
        } else if (endSize != 0) {
            check(false) { "Unexpected case. Please report!" }
        } else {
            // No unencoded Input Characters left over
            while (buf.length >= 3) {
                writeTriplet(context, buf)
            }
            if (lengthLimit > 0 || context.b()) {
                context.d(254.toChar())
            }
        }
        context.g = 0
    }

    /**
     * An override changes both the argument c passes to Ii.j_2.C and the value that c compares the
     * result against.
     */
    open fun getBaseOffset(): Int {
        return 1
    }

}
