package bytestream

/**
 * A class that wraps a ByteArray and provides a way to sequentially read bytes from it.
 */
class ByteReader(val data: ByteArray) {

    var position = 0

    /**
     * Reads an unsigned byte from the current position in the byte array.
     * Advances the position by 1.
     *
     * @return The unsigned byte value (0-255) or -1 if the end of the array is reached
     */
    fun readUnsignedByte(): Int {
        if (position == data.size) {
            return -1
        }

        // Masking maps signed bytes to 0..255, e.g. byte -1 reads as 255, so -1 is returned only
        // at the end.
        return data[position++].toInt() and 0xFF
    }
}
