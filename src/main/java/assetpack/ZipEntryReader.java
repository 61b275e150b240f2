package assetpack;

import androidx.activity.result.i_2;

import java.util.Arrays;

/**
 * Buffers and parses the local header of the current zip entry
 */
public final class ZipEntryReader {
    /**
     * Starts at 4096 bytes and only grows, doubling until a whole header fits. It is never shrunk
     * between entries.
     */
    public byte[] buffer = new byte[4096];
    public int bufferPos;
    // Set when the header signature is not a local file header
    public boolean skipEntry;
    /**
     * -1 means the fixed part of the current header has not been parsed yet. buildEntry resets it
     * after each complete header.
     */
    public long signature = -1;
    /**
     * 30 is the fixed local header size. It becomes 30 + name length + extra length once the
     * signature matches.
     */
    public int headerEnd = 30;
    public long compressedSize = -1;
    public int compressionMethod = -1;
    public String entryName = null;
    public int nameLength = -1;

    /**
     * Attempts to read a zip header
     *
     * @param buf The buffer to read from
     * @param off The offset to read from
     * @param len The length of data to read
     * @return The number of bytes read from the buffer, or -1 if not enough data
     */
    public final int readHeader(byte[] buf, int off, int len) {
        // Buffer the 30-byte fixed part first. On -1, all of len has been copied into buffer, so
        // the caller may treat it as consumed.
        int bufOffset = fillBuffer(30, buf, off, len);
        if (bufOffset == -1) {
            return -1;
        }
        if (signature == -1) { // Parse the fixed part of the header once per entry
            // The mask keeps the 32-bit value unsigned inside the long, so it compares cleanly
            // with the signature constant.
            signature = (i_2.w(buffer, 0) | i_2.w(buffer, 2) << 16) & 0xFFFFFFFFL;
            if (signature == 0x04034b50) {
                skipEntry = false;
                compressedSize = (i_2.w(buffer, 18) | i_2.w(buffer, 20) << 16) & 0xFFFFFFFFL;
                compressionMethod = i_2.w(buffer, 8);
                nameLength = i_2.w(buffer, 26);
                int extraLength = i_2.w(buffer, 28);
                // Example: name length 10 and extra length 4 give headerEnd 44.
                headerEnd = 30 + nameLength + extraLength;
                // Increase buffer size if we need to read more (w/ doubling strategy)
                if (buffer.length < headerEnd) {
                    // Example: a 4096-byte buffer with headerEnd 9000 doubles to 8192, then 16384.
                    int newSize = buffer.length;
                    do {
                        newSize += newSize;
                    } while (newSize < headerEnd);
                    buffer = Arrays.copyOf(buffer, newSize);
                }
            } else {
                // Not a local file header, mark the entry as skipped
                skipEntry = true;
            }
        }

        // Continues from where the first fill stopped. For a skipped entry headerEnd is still 30,
        // so this returns 0.
        int remainingOffset = fillBuffer(headerEnd, buf, off + bufOffset, len - bufOffset);
        if (remainingOffset == -1) {
            return -1;
        }
        // Read the name of the entry when we have enough data, starting at 30 bytes
        if (!skipEntry && entryName == null) {
            entryName = new String(buffer, 30, nameLength);
        }
        // Total bytes taken from buf across both fills.
        return bufOffset + remainingOffset;
    }

    /**
     * Builds a zip entry based on the buffered header
     *
     * @return The zip entry (marked incomplete if the header is not fully buffered yet)
     */
    public final ZipEntry2 buildEntry() {
        ZipEntry2 entry;
        // Header state is kept until the whole header is buffered, so a later readHeader call can
        // continue it.
        if (bufferPos < headerEnd) {
            // Header not fully buffered: report what we have and keep the state
            entry = new ZipEntry2(
                entryName,
                compressedSize,
                compressionMethod,
                true,
                skipEntry,
                Arrays.copyOf(buffer, bufferPos)
            );
        } else {
            entry = new ZipEntry2(
                entryName,
                compressedSize,
                compressionMethod,
                false,
                skipEntry,
                Arrays.copyOf(buffer, headerEnd)
            );
            // reset fields for the next entry
            bufferPos = 0;
            nameLength = -1;
            signature = -1;
            skipEntry = false;
            headerEnd = 30;
            compressedSize = -1;
            compressionMethod = -1;
            entryName = null;
        }
        return entry;
    }

    /**
     * Copies data from the client's input data buffer into our internal buffer
     *
     * @param desiredPos The desired buffer position
     * @param buf        The buffer to read from
     * @param off        The offset to read from
     * @param len        The length of data to read
     * @return The number of bytes read when the data has been buffered, or -1 if
     * there is still not enough data. 0 is possible if enough data has already
     * been buffered
     */
    public final int fillBuffer(int desiredPos, byte[] buf, int off, int len) {
        int lenRead = 0;
        // Copies only up to desiredPos and leaves later bytes in buf for the caller. If desiredPos
        // is already reached, nothing is copied and 0 is returned.
        if (bufferPos < desiredPos) {
            int readLength = Math.min(len, desiredPos - bufferPos);
            System.arraycopy(buf, off, buffer, bufferPos, readLength);
            bufferPos += readLength;
            // need more data, wait for an additional read call
            if (bufferPos < desiredPos) {
                return -1;
            }
            lenRead += readLength;
        }
        return lenRead;
    }
}
