package cbor

/**
 * The kind of the next CBOR item, as CborDecoder.peekType reports it (END: no more input, STOP: the break byte).
 */
public enum class JobStateValue { LONG, BYTE, STRING, ARRAY, MAP, BOOLEAN, NULL, UNDEFINED, FLOAT, DOUBLE, STOP, END }
