/*
 * Holds three long time readings that are fixed at construction and returned unchanged by the
 * TimeSnapshot accessors. All three values take part in equality, hashing and the toString text.
 */
package app.util3;

/** A snapshot of measured time. */
public final class StartupTime extends TimeSnapshot {

  public final long epochMillis;
  public final long elapsedRealtime;
  public final long uptimeMillis;

  public StartupTime(long epochMillis, long elapsedRealtime, long uptimeMillis) {
    this.epochMillis = epochMillis;
    this.elapsedRealtime = elapsedRealtime;
    this.uptimeMillis = uptimeMillis;
  }

  @Override
  public final long epochMillis() {
    return epochMillis;
  }

  @Override
  public final long elapsedRealtime() {
    return elapsedRealtime;
  }

  @Override
  public final long uptimeMillis() {
    return uptimeMillis;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    // Any TimeSnapshot with the same three accessor values counts as equal, not only another
    // StartupTime, because the other object is read only through its accessors.
    if (o instanceof TimeSnapshot) {
      TimeSnapshot that = (TimeSnapshot) o;
      return this.epochMillis == that.epochMillis()
          && this.elapsedRealtime == that.elapsedRealtime()
          && this.uptimeMillis == that.uptimeMillis();
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Starts from 1, and for each field multiplies the running hash by 1000003 and then xors in
    // the field. Each long is folded to an int by xoring its high and low halves, so 1L<<32 folds
    // to 1.
    int h = 1;
    h *= 1000003;
    long v = epochMillis;
    int epochMillisHash = (int) (v ^ (v >>> 32));
    h ^= epochMillisHash;
    h *= 1000003;
    v = elapsedRealtime;
    int elapsedRealtimeHash = (int) (v ^ (v >>> 32));
    h ^= elapsedRealtimeHash;
    h *= 1000003;
    v = uptimeMillis;
    int uptimeMillisHash = (int) (v ^ (v >>> 32));
    h ^= uptimeMillisHash;
    return h;
  }

  @Override
  public final String toString() {
    return "StartupTime{"
        + "epochMillis="
        + epochMillis
        + ", "
        + "elapsedRealtime="
        + elapsedRealtime
        + ", "
        + "uptimeMillis="
        + uptimeMillis
        + "}";
  }
}
