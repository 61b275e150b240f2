/*
 * Wraps another l_2. When reader.s() reports NULL, the wrapper calls reader.p() and returns null
 * itself; otherwise it hands the reader to the delegate.
 */
package data.adapter;

import Z8.l_2;
import Z8.q_2;

import java.io.IOException;

public final class NullSafeAdapter<T> extends l_2<T> {
    public final l_2<T> delegate;

    public NullSafeAdapter(l_2<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T a(q_2 reader) throws IOException {
        if (reader.s() != q_2.b_2.NULL) {
            return this.delegate.a(reader);
        }
        reader.p();
        return null;
    }

    @Override
    public String toString() {
        return this.delegate + ".nullSafe()";
    }
}
