/*
 * Pairs a total byte count with a map of pack names to AssetPackState. The overridden a() and b()
 * return the map and the count, and equality, hashing and printing cover both.
 */
package assetpack;

import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.HashMap;
import java.util.Map;

public final class AssetPackStates2 extends hd.c_2 {

    public final long totalBytes;
    public final Map packStates;

    public AssetPackStates2(long totalBytes, HashMap packStates) {
        this.totalBytes = totalBytes;
        this.packStates = packStates;
    }

    @Override
    public Map<String, AssetPackState> a() {
        return packStates;
    }

    @Override
    public long b() {
        return totalBytes;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Any hd.c_2 is accepted, not only this class, and is compared through its b() and a()
        // results.
        if (!(other instanceof hd.c_2)) {
            return false;
        }
        hd.c_2 states = (hd.c_2) other;
        return totalBytes == states.b()
                && packStates.equals(states.a());
    }

    @Override
    public int hashCode() {
        long j = totalBytes;
        // Folds the long into an int by XORing its high and low halves, XORs with 1000003,
        // multiplies by 1000003 (int overflow just wraps), then XORs with the map's hash.
        return packStates.hashCode() ^
                ((((int) ((j >>> 32) ^ j)) ^ 1000003) * 1000003);
    }

    @Override
    public String toString() {
        long totalBytes = this.totalBytes;
        String packStatesStr = this.packStates.toString();
        // 61 is the 41 characters of fixed text plus 20 for the longest possible long. It is only
        // a sizing hint.
        StringBuilder sb = new StringBuilder(packStatesStr.length() + 61);
        sb.append("AssetPackStates{totalBytes=");
        sb.append(totalBytes);
        sb.append(", packStates=");
        sb.append(packStatesStr);
        sb.append("}");
        return sb.toString();
    }
}
