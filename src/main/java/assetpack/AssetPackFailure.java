/*
 * A PackEvent that adds an error code, a downloaded byte count and an error message to the state
 * and name passed to PackEvent. All of them are set once in the constructor.
 */
package assetpack;

public final class AssetPackFailure extends PackEvent {
    public final int errorCode;
    public final long bytesDownloaded;
    public final String errorMessage;

    public AssetPackFailure(
        int packState, String packName, int errorCode, long bytesDownloaded, String errorMessage) {
        super(packState, packName);
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.errorMessage = errorMessage;
    }
}
