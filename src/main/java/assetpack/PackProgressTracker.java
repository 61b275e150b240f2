/*
 * Keeps a per-pack progress map behind a synchronized method. resetProgress stores 0.0 for a name,
 * adding or overwriting its entry.
 */
package assetpack;

import java.util.HashMap;

public final class PackProgressTracker {
  public final HashMap progressByPack;

  public PackProgressTracker() {
    this.progressByPack = new HashMap();
  }

  public synchronized void resetProgress(String name) {
    progressByPack.put(name, 0.0);
  }
}
