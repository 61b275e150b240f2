/*
 * Writes a fixed value in a fixed number of bits.
 */
package app.encoding;

import app.bits.BitBuffer;

// Fixed bit value of a given width.
public final class ValueRun extends Segment {
  public final short value;
  public final short width;

  public ValueRun(Segment prev, int value, int width) {
    super(prev);
    this.value = (short) value;
    this.width = (short) width;
  }

  @Override
  public final void write(BitBuffer out, byte[] text) {
    out.appendBits(this.value, this.width);
  }

  @Override
  public final String toString() {
    // Sets a 1 just above the width and strips it to keep leading zeros: value 5, width 5 gives
    // 00101.
    return "<" + Integer.toBinaryString((1 << this.width) | ((this.value & ((1 << this.width) - 1)) | (1 << this.width))).substring(1) + ">";
  }

}
