package assetpack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Extracts zip data written to it: stored file entries are written to files under the output
 * directory, while headers and all other data are passed on to the {@link ExtractionSink}.
 */
public final class ZipExtractOutputStream extends OutputStream {

    /** The output directory where extracted files are written. */
    public final File outputDir;

    /** Tracks the remaining data bytes of the current entry */
    public long remainingBytes;

    public final ExtractionSink sink;

    public ZipEntry2 currentEntry;

    /** The current output stream in use */
    public FileOutputStream currentFile;

    /** Counts the bytes passed on as metadata once no local file header was found */
    public long metadataBytesWritten;

    public final ZipEntryReader headerReader = new ZipEntryReader();

    public ZipExtractOutputStream(File outputDir, ExtractionSink sink) {
        this.outputDir = outputDir;
        this.sink = sink;
    }

    /**
     * Compares canonical paths with a trailing separator. For base /data/out/, the path
     * /data/outer/x is rejected, and so is outputDir itself.
     */
    private boolean isInsideOutputDir(File file) throws IOException {
        String base = outputDir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    @Override
    public void write(int b) throws IOException {
        // Single bytes go through the array path so header buffering behaves the same way.
        write(new byte[] {(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] buf) throws IOException {
        write(buf, 0, buf.length);
    }

    @Override
    public void write(byte[] buf, int off, int len) throws IOException {
        while (len > 0) {
            // Read the next header when we're done eating through data
            if (remainingBytes == 0 && metadataBytesWritten == 0) {
                int bufOffset = headerReader.readHeader(buf, off, len);
                // We're still buffering out the header, break and process the remaining data on the next
                // call
                if (bufOffset == -1) {
                    // readHeader has already copied all of len into its own buffer, so nothing is
                    // lost by stopping.
                    break;
                }
                off += bufOffset;
                len -= bufOffset;

                currentEntry = headerReader.buildEntry();

                // Not a local file header: everything from here on is passed on as metadata
                if (currentEntry.isEndOfArchive) {
                    remainingBytes = 0;
                    sink.writeHeader(currentEntry.headerBytes,  currentEntry.headerBytes.length);
                    // Later metadata is written right after these header bytes.
                    metadataBytesWritten = currentEntry.headerBytes.length;
                } else if (currentEntry.getCompressionMethod() == 0) {
                    if (currentEntry.getName() != null && currentEntry.getName().endsWith("/")) {
                        sink.writeHeader(currentEntry.headerBytes,  currentEntry.headerBytes.length);
                        remainingBytes = currentEntry.size;
                    } else {
                        // The header goes to the sink, while the data bytes go to the file below.
                        sink.startFile(currentEntry.headerBytes);
                        File file = new File(outputDir, currentEntry.name);
                        // Checked before any parent directory or the file itself is created.
                        if (!isInsideOutputDir(file)) {
                            throw new IOException("Zip entry is outside of the output directory: " + currentEntry.name);
                        }
                        // Create any missing parent directories of the file
                        file.getParentFile().mkdirs();
                        remainingBytes = currentEntry.size;
                        currentFile = new FileOutputStream(file);
                    }
                } else {
                    sink.writeHeader(currentEntry.headerBytes,  currentEntry.headerBytes.length);
                    remainingBytes = currentEntry.size;
                }
            }

            if (currentEntry.getName() != null && currentEntry.getName().endsWith("/")) {
                // Directory entries carry no data, go on with the next header
                continue;
            }

            int bytesToWrite;
            if (currentEntry.isEndOfArchive) {
                bytesToWrite = len;
                // Pass all remaining bytes on as metadata, after what was written so far
                sink.writeAt(metadataBytesWritten, buf, off, len);
                metadataBytesWritten += bytesToWrite;
            } else if (currentEntry.getCompressionMethod() == 0) {
                // The cast cannot overflow, because the result never exceeds len, which is an int.
                bytesToWrite = (int) Math.min(len, remainingBytes);
                currentFile.write(buf, off, bytesToWrite);
                remainingBytes -= bytesToWrite;
                // A zero-length stored file is closed on its first pass, with bytesToWrite 0.
                if (remainingBytes == 0) {
                    currentFile.close();
                }
            } else {
                bytesToWrite = (int) Math.min(len, remainingBytes);
                // Compressed data goes to the sink, positioned after the entry's header
                sink.writeAt(
                    currentEntry.headerBytes.length + currentEntry.size - remainingBytes,
                    buf,
                    off,
                    bytesToWrite);
                remainingBytes -= bytesToWrite;
            }

            // Only write out what we needed for the data or what we had left in the buffer if we didn't
            // have enough
            off += bytesToWrite;
            len -= bytesToWrite;
        }
    }

    @Override
    public void close() throws IOException {
        if (currentFile != null) {
            currentFile.close();
        }
    }
}
