/*
 * Flattens a Barcode into one byte array: a leading int 3, then the format name, the content and
 * the encoded grid, each written as an int length followed by its bytes. The grid block is itself
 * width, height, packed byte count and packed bits. ByteBuffer writes every int big-endian.
 */
package barcode2

import java.nio.ByteBuffer
import kotlin.experimental.or

object BarcodeSerializer {
    fun serialize(barcode: Barcode): ByteArray {
        val format = barcode.format.name.toByteArray(Charsets.UTF_8)
        val content = barcode.content.toByteArray(Charsets.UTF_8)
        val encodedBarcode = barcode.encoded.let {
            // Rounds up to whole bytes: 10 bits need (10+7)/8 = 2 bytes. BitSet.length() ends at
            // the highest set bit, so trailing clear modules are not stored; width and height keep
            // the full size.
            val byteCount = (it.bits.length() + 7) / 8
            val bytes = ByteArray(byteCount)
            for (i in 0..<it.bits.length()) {
                // Bit i goes to bit i%8 of byte i/8, least significant first: bit 10 sets mask 1
                // shl 2 in byte 1.
                if (it.bits[i]) {
                    // Set byte containing bit i in bytes
                    bytes[i / 8] = (bytes[i / 8]
                            or (1 shl (i % 8)).toByte())
                }
            }
            val bb = ByteBuffer.allocate(Int.SIZE_BYTES * 3 + bytes.size)
            bb.putInt(it.width)
            bb.putInt(it.height)
            bb.putInt(bytes.size)
            bb.put(bytes)
            bb.array()
        }
        // Sized for the three blocks plus four ints: the leading 3 and the three length prefixes.
        val bb = ByteBuffer.allocate(content.size + format.size + encodedBarcode.size +
                Int.SIZE_BYTES * 3 + Int.SIZE_BYTES)
        bb.putInt(3)
        bb.putInt(format.size)
        bb.put(format)
        bb.putInt(content.size)
        bb.put(content)
        bb.putInt(encodedBarcode.size)
        bb.put(encodedBarcode)
        return bb.array()
    }
}
