/*
 * Dot-separated identifier list, as used for the pre-release and build parts of a version, ordered
 * so that numeric parts compare by value and all others lexically. EMPTY stands for no identifiers
 * and sorts after any non-empty list, so a version without a pre-release ranks above one that has
 * it. Equality follows compareTo.
 */
package semver;

import java.util.Arrays;

public class Identifiers implements Comparable<Identifiers> {

    /**
     * Single shared empty value; Identifiers.compareTo tests for it by identity.
     */
    public static final EmptyIdentifiers EMPTY = new EmptyIdentifiers(null);

    public final String[] parts;

    public Identifiers(String[] parts) {
        this.parts = parts;
    }

    @Override
    public int compareTo(Identifiers other) {
        if (other == EMPTY) {
            // A non-empty list sorts before the empty one.
            return -1;
        }

        String[] otherParts = other.parts;
        int minimum = parts.length <= otherParts.length ? parts.length : otherParts.length;

        int result = 0;
        for (int i = 0; i < minimum; i++) {
            String thisPart = parts[i];
            String otherPart = otherParts[i];

            // Numeric parts compare by value, all others lexically.
            try {
                // These two calls only test that both parts are numeric; if either fails, the
                // comparison drops to the lexical branch.
                Integer.parseInt(thisPart);
                Integer.parseInt(otherPart);
                // So "2" sorts before "10" (2 - 10 = -8), although "10" comes first lexically.
                result = Integer.parseInt(thisPart) - Integer.parseInt(otherPart);
            } catch (NumberFormatException e) {
                // Mixed parts compare as strings, so "1" sorts before "alpha".
                result = thisPart.compareTo(otherPart);
            }

            if (result != 0) {
                break;
            }
        }

        // When the shared prefix ties, the shorter list sorts first: alpha against alpha.1 gives 1
        // - 2 = -1.
        return result == 0 ? parts.length - other.parts.length : result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Identifiers)) return false;

        Identifiers that = (Identifiers) o;
        return compareTo(that) == 0;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(parts);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        for (String part : parts) {
            builder.append(part).append(".");
        }

        // Drops the trailing dot, so [alpha, 1] prints as alpha.1.
        return builder.deleteCharAt(builder.lastIndexOf(".")).toString();
    }

    public static final class EmptyIdentifiers extends Identifiers {

        public EmptyIdentifiers(String[] parts) {
            super(parts);
        }

        @Override
        public final int compareTo(Identifiers other) {
            // Two empty lists tie, and the empty list sorts after anything else.
            return other instanceof EmptyIdentifiers ? 0 : 1;
        }

        @Override
        public final boolean equals(Object obj) {
            return obj instanceof EmptyIdentifiers;
        }

        @Override
        public final int hashCode() {
            return 0;
        }

        @Override
        public final String toString() {
            return "";
        }
    }
}
