/*
 * Records an extraction status, a file path, an offset into that file, the bytes remaining and the
 * previous chunk number. It implements the SliceCheckpointBase getters and bases equality, hashing
 * and printing on all five fields.
 */
package assetpack;

public final class SliceCheckpoint extends SliceCheckpointBase {
    public final int fileExtractionStatus;
    public final String filePath;
    public final long fileOffset;
    public final long remainingBytes;
    public final int previousChunk;

    public SliceCheckpoint(int fileExtractionStatus, String filePath, long fileOffset, long remainingBytes, int previousChunk) {
        this.fileExtractionStatus = fileExtractionStatus;
        this.filePath = filePath;
        this.fileOffset = fileOffset;
        this.remainingBytes = remainingBytes;
        this.previousChunk = previousChunk;
    }

    @Override
    public int getFileExtractionStatus() {
        return fileExtractionStatus;
    }

    @Override
    public int getPreviousChunk() {
        return previousChunk;
    }

    @Override
    public long getFileOffset() {
        return fileOffset;
    }

    @Override
    public long getRemainingBytes() {
        return remainingBytes;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        // Compared through SliceCheckpointBase getters, so another subclass holding the same five
        // values is equal; filePath is compared null-safely.
        if (!(other instanceof SliceCheckpointBase)) return false;
        SliceCheckpointBase checkpoint = (SliceCheckpointBase) other;
        return this.fileExtractionStatus == checkpoint.getFileExtractionStatus()
                && ((this.filePath != null) ? this.filePath.equals(checkpoint.getFilePath()) : checkpoint.getFilePath() == null)
                && this.fileOffset == checkpoint.getFileOffset()
                && this.remainingBytes == checkpoint.getRemainingBytes()
                && this.previousChunk == checkpoint.getPreviousChunk();
    }

    @Override
    public int hashCode() {
        // Starting from 1, each field multiplies the result by 1000003 and XORs in the field's
        // hash. Longs are folded by XORing their high and low halves, and int overflow just wraps.
        int result = 1;
        result = (result * 1000003) ^ this.fileExtractionStatus;
        result = (result * 1000003) ^ ((this.filePath == null) ? 0 : this.filePath.hashCode());
        result = (result * 1000003) ^ (int) (this.fileOffset ^ (this.fileOffset >>> 32));
        result = (result * 1000003) ^ (int) (this.remainingBytes ^ (this.remainingBytes >>> 32));
        result = (result * 1000003) ^ this.previousChunk;
        return result;
    }

    @Override
    public String toString() {
        int status = fileExtractionStatus;
        String path = filePath;
        long offset = fileOffset;
        long remaining = remainingBytes;
        int chunk = previousChunk;
        // String.valueOf turns a null path into "null", so sizing never throws. 157 is the 95
        // label characters plus 22 for two widest ints and 40 for two widest longs.
        StringBuilder sb = new StringBuilder(String.valueOf(path).length() + 157);
        sb.append("SliceCheckpoint{fileExtractionStatus=");
        sb.append(status);
        sb.append(", filePath=");
        sb.append(path);
        sb.append(", fileOffset=");
        sb.append(offset);
        sb.append(", remainingBytes=");
        sb.append(remaining);
        sb.append(", previousChunk=");
        sb.append(chunk);
        sb.append("}");
        return sb.toString();
    }
}
