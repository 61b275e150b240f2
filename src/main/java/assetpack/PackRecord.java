/*
 * Groups a session id, a slice index and a PackState whose status is changed in place, as
 * PackCompletionTask does.
 */
package assetpack;

public final class PackRecord {
    public final int sessionId;
    public final int sliceIndex;
    public final PackState state;

    public PackRecord(int sessionId, int sliceIndex, PackState state) {
        this.sessionId = sessionId;
        this.sliceIndex = sliceIndex;
        this.state = state;
    }
}
