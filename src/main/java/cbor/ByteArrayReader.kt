/*
 * Reads an array one byte at a time, giving each byte as 0..255 and -1 once the end is reached.
 */
package cbor

public class ByteArrayReader(private val data: ByteArray) : ByteSource {

    private var position = 0

    override fun read(): Int = if (data.size == position) {
        -1
    } else {
        // toUByte keeps negative bytes unsigned: byte -1 becomes 255.
        data[position++].toUByte().toInt()
    }

}
