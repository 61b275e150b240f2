package app.lifecycle;

import app.logging.TextAndNumberHelper;

/**
 * Implements b50.o_2 so that a() logs the owner's tag followed by " <-- onRequest" at verbose
 * level.
 */
public final class RequestLogAction implements b50.o_2 {
    public final StreamLogger owner;

    public RequestLogAction(StreamLogger owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        StreamLogger owner = this.owner;
        // A null owner fails with a NullPointerException.
        if (owner == null) {
            o60.l_2.q("this$0");
            throw null;
        }

        app.logging.Logger2.v(TextAndNumberHelper.concat(new StringBuilder(), owner.tag, " <-- onRequest"));
    }
}
