package cbor

/**
 * CborDecoder treats -1 only as end of input and never as a data byte.
 */
interface ByteSource {

    /**
     * Returns the next byte as a value in 0..255, or -1 when the end is reached.
     */
    public fun read(): Int
}
