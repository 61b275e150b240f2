/*
 * Generic key whose equals returns true for the same instance and false for objects that are not
 * ListenerKeys.
 */
package api.client;

public final class ListenerKey<L> {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ListenerKey) {
            throw null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        System.identityHashCode(null);
        throw null;
    }
}
