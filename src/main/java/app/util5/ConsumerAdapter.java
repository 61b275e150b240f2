package app.util5;

import n60.l_2;

/**
 * Listener that forwards each received value to a single-argument function.
 */
public final class ConsumerAdapter implements dd.f_2 {

    public final l_2 delegate;

    public ConsumerAdapter(TaskSuccessCallback delegate) {
        this.delegate = delegate;
    }

    /**
     * Passes the value on unchanged; a null delegate ends in an exception before any call is made.
     */
    @Override
    public final void b(Object value) {
        l_2 delegate = this.delegate;
        if (delegate == null) {
            o60.l_2.q("$tmp0");
            throw null;
        }
        delegate.e(value);
    }

}
