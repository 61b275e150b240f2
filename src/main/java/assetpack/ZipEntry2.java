/*
 * Describes one zip entry by name, size, compression method, partial and end-of-archive flags, and
 * an array of header bytes. It implements the ZipEntryBase getters and bases equality, hashing and
 * printing on all six fields, with the array compared and hashed by content.
 */
package assetpack;

import java.util.Arrays;

public final class ZipEntry2 extends ZipEntryBase {
    public final String name;
    public final long size;
    public final int compressionMethod;
    public final boolean isPartial;
    public final boolean isEndOfArchive;
    public final byte[] headerBytes;

    public ZipEntry2(String name, long size, int compressionMethod, boolean isPartial, boolean isEndOfArchive, byte[] headerBytes) {
        this.name = name;
        this.size = size;
        this.compressionMethod = compressionMethod;
        this.isPartial = isPartial;
        this.isEndOfArchive = isEndOfArchive;
        // The array is stored as passed and getHeaderBytes returns that same reference. Changing
        // its contents changes equals and hashCode.
        this.headerBytes = headerBytes;
    }

    @Override
    public int getCompressionMethod() {
        return this.compressionMethod;
    }

    @Override
    public long getSize() {
        return this.size;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public boolean isEndOfArchive() {
        return this.isEndOfArchive;
    }

    @Override
    public boolean isPartial() {
        return this.isPartial;
    }

    @Override
    public byte[] getHeaderBytes() {
        return this.headerBytes;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ZipEntryBase)) {
            return false;
        }
        ZipEntryBase entry = (ZipEntryBase) other;
        return (this.name == null ? entry.getName() == null : this.name.equals(entry.getName()))
                && this.size == entry.getSize()
                && this.compressionMethod == entry.getCompressionMethod()
                && this.isPartial == entry.isPartial()
                && this.isEndOfArchive == entry.isEndOfArchive()
                && Arrays.equals(this.headerBytes, entry instanceof ZipEntry2 ? ((ZipEntry2) entry).headerBytes : entry.getHeaderBytes());
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = (result * 1000003) ^ (this.name == null ? 0 : this.name.hashCode());
        result = (result * 1000003) ^ ((int) ((this.size >>> 32) ^ this.size));
        // Folds in both compressionMethod and isPartial; booleans hash as 1231 for true and 1237
        // for false, as Boolean.hashCode does.
        result = ((result * 1000003) ^ this.compressionMethod) * 1000003 ^ (this.isPartial ? 1231 : 1237);
        result = (result * 1000003) ^ (this.isEndOfArchive ? 1231 : 1237);
        return (result * 1000003) ^ Arrays.hashCode(this.headerBytes);
    }

    @Override
    public String toString() {
        String headerBytesString = Arrays.toString(this.headerBytes);
        int nameLength = String.valueOf(this.name).length();
        int headerLength = String.valueOf(headerBytesString).length();
        // 126 is the 85 label characters plus 20 for the long, 11 for the int and 5 for each
        // boolean. A null name or array prints as "null".
        StringBuilder sb = new StringBuilder(headerLength + 126 + nameLength);
        sb.append("ZipEntry{name=");
        sb.append(this.name);
        sb.append(", size=");
        sb.append(this.size);
        sb.append(", compressionMethod=");
        sb.append(this.compressionMethod);
        sb.append(", isPartial=");
        sb.append(this.isPartial);
        sb.append(", isEndOfArchive=");
        sb.append(this.isEndOfArchive);
        sb.append(", headerBytes=");
        sb.append(headerBytesString);
        sb.append("}");
        return sb.toString();
    }
}
