/*
 * An immutable span of time stored as whole seconds plus a nanosecond part that every factory
 * normalizes to 0 to 999,999,999. Every factory goes through create, which returns the shared ZERO
 * for an empty span. Conversions use SafeMath's exact arithmetic and throw ArithmeticException on
 * overflow. Serialization writes a SerializedForm in place of this object and refuses direct
 * deserialization.
 */
package j$.time;

import j$.com.android.tools.r8.SafeMath;
import j$.time.chrono.ChronoTemporal;
import j$.time.temporal.ChronoUnit;
import j$.time.temporal.Temporal;
import j$.time.temporal.TemporalAmount;

import java.io.DataOutput;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.math.BigInteger;

public final class Duration implements TemporalAmount, Comparable, Serializable {
    private static final long serialVersionUID = 3078945930695997490L;
    /**
     * Every zero duration made by this class is this one instance, which lets toString test for it
     * by identity.
     */
    public static final Duration ZERO;
    /**
     * The sign lives only in seconds, so -0.5 s is stored as seconds -1 with nanos 500,000,000.
     */
    private final int nanos;
    private final long seconds;

    static {
        ZERO = new Duration(0L, 0);
        BigInteger.valueOf(1000000000L);
    }

    private Duration(long seconds, int nanos) {
        this.seconds = seconds;
        this.nanos = nanos;
    }

    @Override
    public final Temporal addTo(ChronoTemporal chronoTemporal) {
        Temporal temporal = chronoTemporal;
        long seconds = this.seconds;
        if (seconds != 0) {
            temporal = chronoTemporal.plus(seconds, ChronoUnit.SECONDS);
        }
        int nanos = this.nanos;
        return nanos != 0 ? temporal.plus((long) nanos, ChronoUnit.NANOS) : temporal;
    }

    @Override
    public final int compareTo(Object obj) {
        Duration duration = (Duration) obj;
        long otherSeconds = duration.seconds;
        int compareLong = SafeMath.compareLong(this.seconds, otherSeconds);
        // Seconds decide first. The nanosecond difference cannot overflow, because both values lie
        // in 0 to 999,999,999.
        return compareLong == 0 ? this.nanos - duration.nanos : compareLong;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Duration)) {
            return false;
        }
        Duration duration = (Duration) obj;
        return this.seconds == duration.seconds && this.nanos == duration.nanos;
    }

    public final int getNano() {
        return this.nanos;
    }

    public final long getSeconds() {
        return this.seconds;
    }

    @Override
    public final int hashCode() {
        long seconds = this.seconds;
        // The high and low halves of seconds are folded together by XOR, and nanos is added with a
        // weight of 51.
        return (this.nanos * 51) + ((int) (seconds ^ (seconds >>> 32)));
    }

    public final long toNanos() {
        long nanos = this.nanos;
        long seconds = this.seconds;
        // For a negative span, one second is moved into a negative nanosecond part so that the
        // product stays in range whenever the total does. For ofNanos(Long.MIN_VALUE), the stored
        // (-9223372037, 145224192) becomes (-9223372036, -854775808), which sums back exactly.
        if (seconds < 0) {
            seconds++;
            nanos -= 1000000000;
        }
        return SafeMath.addExact(SafeMath.multiplyExact(seconds, 1000000000L), nanos);
    }

    public long toMillis() {
        long nanos = this.nanos;
        long seconds = this.seconds;
        // This uses the same shift as toNanos, and the division then truncates toward zero.
        // Seconds -1 with nanos 1 becomes 0 s and -999,999,999 ns, giving -999 ms.
        if (seconds < 0) {
            seconds++;
            nanos -= 1000000000;
        }
        return SafeMath.addExact(SafeMath.multiplyExact(seconds, 1000), nanos / 1000000);
    }

    @Override
    public final String toString() {
        if (this == ZERO) {
            return "PT0S";
        }
        long seconds = this.seconds;
        // A negative duration with a fraction counts its whole seconds toward zero
        long effectiveSeconds;
        // For -0.5 s (seconds -1, nanos 500,000,000) the effective seconds are 0, so the text
        // starts as PT and gets -0 below.
        if (seconds < 0 && this.nanos > 0) {
            effectiveSeconds = 1 + seconds;
        } else {
            effectiveSeconds = seconds;
        }
        long hours = effectiveSeconds / 3600;
        int minutes = (int) ((effectiveSeconds % 3600) / 60);
        int secs = (int) (effectiveSeconds % 60);
        StringBuilder sb = new StringBuilder(24);
        sb.append("PT");
        if (hours != 0) {
            sb.append(hours);
            sb.append('H');
        }
        if (minutes != 0) {
            sb.append(minutes);
            sb.append('M');
        }
        // A span with hours or minutes and no seconds part ends here, so 3600 s gives PT1H with no
        // 0S suffix.
        if (secs == 0 && this.nanos == 0 && sb.length() > 2) {
            return sb.toString();
        }
        if (seconds < 0 && this.nanos > 0) {
            if (secs == 0) {
                sb.append("-0");
            } else {
                sb.append(secs);
            }
        } else {
            sb.append(secs);
        }
        if (this.nanos > 0) {
            int length = sb.length();
            // Adding a billion (or taking 2,000,000,000 minus nanos when negative) keeps the
            // fraction's leading zeros behind a placeholder digit. Trailing zeros are trimmed, and
            // the placeholder is then overwritten with the point. For 90.25 s, PT1M30 becomes
            // PT1M301250000000, then PT1M30125, and finally PT1M30.25.
            sb.append(this.seconds < 0 ? 2000000000 - this.nanos : this.nanos + 1000000000);
            while (sb.charAt(sb.length() - 1) == '0') {
                sb.setLength(sb.length() - 1);
            }
            sb.setCharAt(length, '.');
        }
        sb.append('S');
        return sb.toString();
    }

    private static Duration create(long seconds, int nanos) {
        // The OR is zero only when both parts are zero.
        if ((((long) nanos) | seconds) == 0) {
            return ZERO;
        }
        return new Duration(seconds, nanos);
    }

    public static Duration ofSeconds(long seconds, long nanoAdjustment) {
        // Whole seconds inside nanoAdjustment are carried over with floor rounding. So
        // ofSeconds(3, -1) becomes seconds 2 with nanos 999,999,999.
        return create(SafeMath.addExact(seconds, SafeMath.floorDiv(nanoAdjustment, (long) 1000000000)), (int) SafeMath.floorMod(nanoAdjustment, (long) 1000000000));
    }

    public static Duration ofMillis(long millis) {
        long seconds = millis / 1000;
        int millisPart = (int) (millis % 1000);
        // Java's % keeps the sign, so a negative remainder borrows one second. For -1500 ms this
        // gives -1 s and -500, which becomes -2 s and 500,000,000 ns.
        if (millisPart < 0) {
            millisPart += 1000;
            seconds--;
        }
        return create(seconds, millisPart * 1000000);
    }

    public static Duration ofNanos(long nanos) {
        long seconds = nanos / 1000000000;
        int nanosPart = (int) (nanos % 1000000000);
        // A negative remainder borrows one second, so -1 ns becomes seconds -1 with nanos
        // 999,999,999.
        if (nanosPart < 0) {
            seconds--;
            nanosPart = (int) (((long) nanosPart) + 1000000000);
        }
        return create(seconds, nanosPart);
    }

    public static Duration ofSeconds(long seconds) {
        return create(seconds, 0);
    }

    public static Duration ofMinutes(long minutes) {
        // Throws ArithmeticException when minutes × 60 overflows a long.
        return create(SafeMath.multiplyExact(minutes, 60), 0);
    }

    final void writeExternal(DataOutput dataOutput) throws IOException {
        // The field order is seconds as 8 bytes, then nanos as 4 bytes, and whatever reads this
        // form must use the same order.
        dataOutput.writeLong(this.seconds);
        dataOutput.writeInt(this.nanos);
    }

    /**
     * Rejects direct deserialization, so a Duration can only come back through its serialized
     * form.
     */
    private void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization via serialization delegate");
    }

    private Object writeReplace() {
        // The byte 1 passed with this object tags the serialized form.
        return new SerializedForm((byte) 1, this);
    }
}
