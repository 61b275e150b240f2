/*
 * Decodes CBOR items one at a time from a ByteSource. Each item starts with an initial byte: its
 * top three bits give the major type and its low five bits give the additional info, which
 * readArgument turns into a length or value. The initial byte is buffered in peeked, so peekType
 * can inspect the next item without consuming it. Each read method takes that byte, checks its
 * major type with require, and clears peeked before reading the argument. Callers drive the
 * structure themselves: array and map lengths are returned but not their contents, and -1 marks an
 * indefinite length that ends with a break consumed by skipBreak.
 */
package cbor

import java.io.ByteArrayOutputStream

public class CborDecoder(input: ByteArrayReader) {

    public val input: ByteSource = input

    /**
     * Int.MIN_VALUE means nothing is buffered; it cannot clash with a real value, because read
     * only returns 0..255 or -1.
     */
    private var peeked: Int = Int.MIN_VALUE

    /**
     * Returns false only when nothing is buffered and the input is exhausted.
     */
    private fun ensurePeeked(): Boolean {
        if (peeked == Int.MIN_VALUE) {
            val value = input.read()
            if (value == -1) {
                return false
            } else {
                peeked = value
            }
        }

        return true
    }

    // start new major types

    public fun readArrayLength(): Long {
        if (!ensurePeeked()) {
            error("reached end")
        }
        val first = peeked
        val sub = first and 0x1F
        // 0x80 is the array major type; for example, 0x83 gives sub 3, an array of three items.
        require(first and 0xe0 == 0x80)

        peeked = Int.MIN_VALUE

        return readArgument(sub)
    }

    public fun readInteger(): Long {
        if (!ensurePeeked()) {
            error("reached end")
        }
        val first = peeked
        val type = first and 0xE0
        val sub = first and 0x1F
        require(type == 0x00 || type == 0x20)

        peeked = Int.MIN_VALUE

        val unsignedValue = readArgument(sub)
        // An 8-byte argument above Long.MAX_VALUE wraps negative in readUnsignedBytes. The -1 that
        // additional info 31 yields is also rejected here.
        if (unsignedValue < 0) {
            error("number to big, overflow happened")
        }
        return when (type) {
            0x00 -> unsignedValue
            // CBOR negatives encode -1 - n: 0x20 decodes to -1, and 0x38 0x63 (n = 99) decodes to
            // -100.
            0x20 -> -1 - unsignedValue
            else -> error("long request but found $type")
        }
    }

    public fun readMapLength(): Long {
        if (!ensurePeeked()) {
            error("reached end")
        }
        val first = peeked
        val sub = first and 0x1F
        // 0xA0 is the map major type; the returned count is in pairs.
        require(first and 0xe0 == 0xA0)

        peeked = Int.MIN_VALUE

        return readArgument(sub)
    }

    public fun skipBreak() {
        if (!ensurePeeked()) {
            error("reached end")
        }
        val first = peeked
        val sub = first and 0x1F
        // The break byte is 0xFF: major type 7 with additional info 31.
        require(first and 0xe0 == 0xE0)
        require(sub == 0x1F)

        peeked = Int.MIN_VALUE
    }

    public fun readString(): String {
        if (!ensurePeeked()) {
            error("reached end")
        }
        val first = peeked
        val sub = first and 0x1F
        require(first and 0xe0 == 0x60)

        peeked = Int.MIN_VALUE

        val length = readArgument(sub)
        // -1 means additional info 31, an indefinite string made of definite chunks that are read
        // recursively until a break is peeked. If the input ends first, the inner readString fails
        // with "reached end".
        if (length == -1L) {
            // indefinite
            var strings = arrayOf<String>()
            while (peekType() != JobStateValue.STOP) {
                strings += readString()
            }

            return strings.joinToString("")
        } else {
            // The length must fit an Int, because the loop below counts with Int.
            if (length < 0 || length > Int.MAX_VALUE) {
                error("string length $length out of range")
            }
            val bytes = ByteArrayOutputStream()
            for (i in 0 until length.toInt()) {
                val value = input.read()
                if (value == -1) {
                    error("end reached")
                }
                bytes.write(value)
            }

            // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
            return String(bytes.toByteArray())
        }
    }

    /**
     * Returns the type of the next item; its initial byte stays peeked and is not consumed.
     */
    public fun peekType(): JobStateValue {
        if (!ensurePeeked()) {
            // END is returned instead of failing, so a caller can detect exhausted input.
            return JobStateValue.END
        }
        val first = peeked
        val type = first and 0xE0
        val sub = first and 0x1F

        return when (type) {
            0x00, 0x20 -> JobStateValue.LONG
            0x40 -> JobStateValue.BYTE
            0x60 -> JobStateValue.STRING
            0x80 -> JobStateValue.ARRAY
            0xA0 -> JobStateValue.MAP
            0xC0 -> TODO()
            0xE0 -> {
                when (sub) {
                    // Simple values 20 and 21 are false and true; 25 and 26 are half- and
                    // single-precision floats, which both map to FLOAT.
                    20, 21 -> JobStateValue.BOOLEAN
                    22 -> JobStateValue.NULL
                    23 -> JobStateValue.UNDEFINED
                    25, 26 -> JobStateValue.FLOAT
                    27 -> JobStateValue.DOUBLE
                    31 -> JobStateValue.STOP
                    else -> throw AssertionError("unexpected primitive sub type $sub")
                }
            }

            else -> throw AssertionError("unexpected type $type")
        }
    }

    // start helper methods

    public fun readArgument(sub: Int): Long =
        when (sub) {
            in 0..23 -> sub.toLong()
            // Arguments are big-endian, so sub 25 followed by 0x01 0xF4 yields 500.
            24 -> readUnsignedBytes(1)
            25 -> readUnsignedBytes(2)
            26 -> readUnsignedBytes(4)
            27 -> readUnsignedBytes(8)
            // 31 is indefinite length, returned as -1 for the callers to check.
            31 -> -1
            else -> throw AssertionError("unexpected sub type $sub")
        }

    public fun readUnsignedBytes(byteCount: Int): Long {
        var result = 0L
        for (i in 0 until byteCount) {
            val value = input.read()
            if (value == -1) {
                error("end reached")
            }
            // Each byte shifts the earlier ones up by 8 bits; all 8 bytes can fill the sign bit.
            result = result shl 8
            result = result or value.toLong()
        }
        return result
    }

}
