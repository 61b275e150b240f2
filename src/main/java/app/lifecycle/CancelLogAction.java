/*
 * Logs the owner's tag followed by " <-- onCancel" at verbose level when run as a b50.a_2 action.
 */
package app.lifecycle;

import app.logging.TextAndNumberHelper;

public final class CancelLogAction implements b50.a_2 {
    public final StreamLogger owner;

    public CancelLogAction(StreamLogger owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        StreamLogger owner = this.owner;
        // A null owner is reported by name through o60.l_2.q, then throw null raises a
        // NullPointerException.
        if (owner == null) {
            o60.l_2.q("this$0");
            throw null;
        }

        app.logging.Logger2.v(TextAndNumberHelper.concat(new StringBuilder(), owner.tag, " <-- onCancel"));
    }
}
