/*
 * Immutable major.minor.patch triple, with ordering, equality and hashing all based on the three
 * numbers, printed in dotted form.
 */
package semver;

public final class CoreVersion implements Comparable<CoreVersion> {

    public final int major;
    public final int minor;
    public final int patch;

    public CoreVersion(int major, int minor, int patch) {
        // Negative parts are rejected, which also keeps the subtractions in compareTo from
        // overflowing.
        if (major < 0 || minor < 0 || patch < 0) {
            throw new IllegalArgumentException("Major, minor and patch " +
                    "versions MUST be non-negative integers.");
        }

        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    @Override
    public final int compareTo(CoreVersion o) {
        // Orders by major, then minor, then patch; for 1.2.3 against 1.10.0 the result is 2 - 10 =
        // -8.
        int result = major - o.major;

        if (result == 0) {
            result = minor - o.minor;

            if (result == 0) {
                result = patch - o.patch;
            }
        }

        return result;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CoreVersion)) return false;

        CoreVersion that = (CoreVersion) o;
        return compareTo(that) == 0;
    }

    @Override
    public final int hashCode() {
        // For 1.2.3 this gives ((17*31+1)*31+2)*31+3 = 507473.
        int result = 17;
        result = 31 * result + major;
        result = 31 * result + minor;
        result = 31 * result + patch;

        return result;
    }

    @Override
    public final String toString() {
        return String.format("%d.%d.%d", major, minor, patch);
    }
}
