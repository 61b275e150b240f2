/*
 * Adapts an n60.a_2 function into a b50.a_2 action by calling invoke() each time run() is called.
 */
package app.lifecycle;

public final class InvokeRunnable implements b50.a_2 {
    public final n60.a_2 action;

    public InvokeRunnable(n60.a_2 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        n60.a_2 action = this.action;
        if (action == null) {
            o60.l_2.q("$tmp0");
            throw null;
        }
        action.invoke();
    }
}
