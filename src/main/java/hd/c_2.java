/*
 * Abstract pair of accessors: a long, and a map from String keys to AssetPackState values.
 */
package hd;

import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.Map;

public abstract class c_2 {

    public abstract long b();

    public abstract Map<String, AssetPackState> a();
}
