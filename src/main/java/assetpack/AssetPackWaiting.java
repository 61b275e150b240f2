/*
 * A PackEvent carrying a status code, a total byte count and a detail string alongside the state
 * and name handled by PackEvent.
 */
package assetpack;

public final class AssetPackWaiting extends PackEvent {
  public final int statusCode;
  public final long bytesTotal;
  public final String detail;

  public AssetPackWaiting(
      int packState, String packName, int statusCode, long bytesTotal, String detail) {
    super(packState, packName);
    this.statusCode = statusCode;
    this.bytesTotal = bytesTotal;
    this.detail = detail;
  }
}
