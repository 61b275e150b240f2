/*
 * Chunk callback that adds nothing to ChunkCallback beyond its constructor.
 */
package assetpack;

public final class FileChunkCallback extends ChunkCallback {

    public FileChunkCallback(PassService session, od.l_2 callback) {
        super(session, callback);
    }
}
