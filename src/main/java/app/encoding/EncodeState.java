/*
 * Immutable step of a search for the cheapest encoding, holding the segment chain so far, the
 * current mode, the bytes pending in an open byte run and the total bit cost. Each method returns
 * a new state, and pending bytes become a ByteRun only in flushPending.
 */
package app.encoding;

public final class EncodeState {

  public final Segment segment;
  public final int mode;
  public final int count;
  public final int bits;

  public EncodeState(Segment segments, int mode, int count, int bits) {
    this.segment = segments;
    this.mode = mode;
    this.count = count;
    this.bits = bits;
  }

  public final EncodeState extendByte(int end) {
    Segment segments = this.segment;
    int mode = this.mode;
    int bits = this.bits;
    // Modes 4 and 2 first latch to mode 0; each LATCH_TABLE entry packs the bit width in the high
    // 16 bits and the code in the low 16.
    if (this.mode == 4 || this.mode == 2) {
      final int[] switchText = EncodingTables.LATCH_TABLE[this.mode];
      mode = 0;
      int width = (switchText[0] >> 16);
      segments = new ValueRun(segments, (switchText[0] & 0xffff), width);
      bits += width;
    }
    int count = this.count;
    // The first byte and byte 31 cost 18 bits with their header, byte 62 costs 9, others 8.
    int width = (count == 0 || count == 31) ? 18 : (count == 62 ? 9 : 8);
    count++;
    bits += width;

    EncodeState result = new EncodeState(segments, mode, count, bits);
    if (result.count == 2078) {
      // The run has reached its maximum length; close it.
      result = result.flushPending(end + 1);
    }

    return result;
  }

  public final EncodeState flushPending(int end) {
    if (this.count == 0) {
      return this;
    }
    // The run ends just before end, so it starts count bytes earlier.
    return new EncodeState(new ByteRun(this.segment, end - this.count, this.count), this.mode, 0, this.bits);
  }

  public final boolean canTransitionTo(EncodeState to) {
    int bits = this.bits;
    bits += EncodingTables.LATCH_TABLE[this.mode][to.mode] >> 16;
    // Adds 10 bits when the target has pending bytes and this state has none or more than the
    // target.
    if (to.count > 0 && (this.count == 0 || this.count > to.count)) {
      bits += 10;
    }
    return bits <= to.bits;
  }

  public final EncodeState switchMode(int newMode, int bits) {
    Segment segment = this.segment;
    // count starts from this state's bit total, not its byte count.
    int count = this.bits;
    if (newMode != this.mode) {
      final int i = EncodingTables.LATCH_TABLE[this.mode][newMode];
      final int latch = i >> 16;
      segment = new ValueRun(segment, i & 0xffff, latch);
      count += latch;
    }
    final int width = (newMode == 2) ? 4 : 5;
    segment = new ValueRun(segment, bits, width);

    return new EncodeState(segment, newMode, 0, count + width);
  }

  public final EncodeState addCount(int newMode, int i) {
    final int width = (this.mode == 2) ? 4 : 5;
    Segment segment = new ValueRun(this.segment, EncodingTables.SHIFT_TABLE[this.mode][newMode], width);
    segment = new ValueRun(segment, i, 5);
    return new EncodeState(segment, this.mode, 0, this.bits + width + 5);
  }

  public static final EncodeState INITIAL = new EncodeState(Segment.EMPTY, 0, 0, 0);

  @Override
  public final String toString() {
    return String.format("%s bits=%d bytes=%d", EncodingTables.MODE_NAMES[this.mode], this.bits, this.count);
  }

}
