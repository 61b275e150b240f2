/*
 * Base of a chain of output pieces in which each piece links back to the one before it.
 */
package app.encoding;

import app.bits.BitBuffer;

public abstract class Segment {
  public final Segment prev;

  public Segment(Segment prev) {
    this.prev = prev;
  }

  public abstract void write(BitBuffer out, byte[] text);

  /** Always-empty Segment */
  public static final ValueRun EMPTY = new ValueRun(null, 0, 0);

}
