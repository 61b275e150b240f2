/*
 * Reads big-endian primitives from an in-memory byte stream one byte at a time and counts the
 * bytes consumed in position. readByte returns a pushed-back byte before reading from the stream.
 * It throws EOFException at the end of input, so readShort, readInt and readLong fail part-way
 * rather than return a partial value.
 */
package codec.tlv;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class ByteReader {
    public final InputStream input;
    public long position;
    public int pushedByte;
    public boolean pushedByteSet;

    public ByteReader(ByteArrayInputStream byteArrayInputStream) {
        this.position = 0;
        this.input = byteArrayInputStream;
        // pushedByte is read only while pushedByteSet is true, so this initial value is never
        // returned as it is.
        this.pushedByte = -2;
        this.pushedByteSet = false;
    }

    // Returns the pushed-back byte first, if one is set.
    public final byte readByte() throws IOException {
        int read;
        if (this.pushedByteSet) {
            this.pushedByteSet = false;
            read = this.pushedByte;
        } else {
            read = this.input.read();
        }
        // read() returns -1 at the end of the stream. A pushed-back byte with a negative value
        // also falls into the EOF branch.
        if (read >= 0) {
            this.position++;
            return (byte) read;
        }
        throw new EOFException("No more bytes in input stream");
    }

    public final int readInt() throws IOException {
        // Masking with 255 undoes sign extension. Operands are evaluated left to right, so the
        // first byte read is the most significant: bytes 0x12, 0x34, 0x56, 0x78 give 0x12345678.
        return (readByte() & 255) << 24 | (readByte() & 255) << 16 | (readByte() & 255) << 8 | (readByte() & 255);
    }

    public final long readLong() throws IOException {
        // Each byte is widened to long before the shift, because an int shift by 32 or more would
        // wrap around.
        return (((long) readByte()) & 255) << 56 | (((long) readByte()) & 255) << 48 | (((long) readByte()) & 255) << 40 | (((long) readByte()) & 255) << 32 | (((long) readByte()) & 255) << 24 | (((long) readByte()) & 255) << 16 | (((long) readByte()) & 255) << 8 | ((long) readByte()) & 255;
    }

    public final short readShort() throws IOException {
        // Bytes 0xFF then 0x01 give 0xFF01, which is -255 as a short.
        return (short) (((short) ((readByte() & 255) << 8)) | ((short) (readByte() & 255)));
    }
}
