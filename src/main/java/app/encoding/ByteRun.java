/*
 * Writes a run of input bytes, from start for length bytes, as 5-bit headers and 8-bit bytes.
 */
package app.encoding;

import app.bits.BitBuffer;

// Run of bytes copied from the input.
public final class ByteRun extends Segment {
  public final short start;
  public final short length;

  public ByteRun(Segment prev, int start, int length) {
    super(prev);
    this.start = (short) start;
    this.length = (short) length;
  }

  @Override
  public final void write(BitBuffer out, byte[] text) {
    int l = this.length;
    for (int i = 0; i < l; i++) {
      // Runs of 62 or fewer bytes get a second header before byte 31: for length 40, header 31,31,
      // then 31 bytes, header 31,9, then 9 bytes.
      if (i == 0 || (i == 31 && l <= 62)) {
        out.appendBits(31, 5);
        if (l > 62) {
          out.appendBits(l - 31, 16);
        } else if (i == 0) {
          out.appendBits(Math.min(l, 31), 5);
        } else {
          out.appendBits(l - 31, 5);
        }
      }

      out.appendBits(text[this.start + i], 8);
    }
  }

  @Override
  public final String toString() {
    return "<" + this.start + "::" + (this.start + this.length - 1) + ">";
  }

}
