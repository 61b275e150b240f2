/*
 * Holds two values, possibly of different types, in final fields.
 */
package app.account.login;

public final class Pair2<A, B> {

    public final A first;
    public final B second;

    public Pair2(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
