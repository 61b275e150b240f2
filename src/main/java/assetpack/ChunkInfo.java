/*
 * Adds to ChunkBase's session id and pack name a chunk count, one chunk's index and a total byte
 * count.
 */
package assetpack;

public final class ChunkInfo extends ChunkBase {
    public final int chunkCount;
    public final int chunkIndex;
    public final long totalBytes;

    public ChunkInfo(int sessionId, String packName, int chunkCount, int chunkIndex, long totalBytes) {
        super(sessionId, packName);
        this.chunkCount = chunkCount;
        this.chunkIndex = chunkIndex;
        this.totalBytes = totalBytes;
    }
}
