package app.util5;

import x40.t_2;

/**
 * An error handler which forwards errors to a single emitter and logs unexpected ones it could not deliver.
 */
public final class TaskErrorHandler implements dd.e_2 {

    public final t_2 emitter;

    public TaskErrorHandler(l50.b_2.a_2 emitter) {
        this.emitter = emitter;
    }

    /**
     * Nothing is logged when d(e) returns true. A refused error is logged unless it is a wb.b_2,
     * which is then dropped silently.
     */
    @Override
    public final void a(Exception e) {
        t_2 emitter = this.emitter;

        if (emitter == null) {
            o60.l_2.q("$emitter");
            throw null;
        }
        if (((l50.b_2.a_2) emitter).d(e) || (e instanceof wb.b_2)) {
            // delivered to the emitter or of the ignored type: nothing to log
        } else {


            app.logging.Logger2.e(e, "Task.toSingle observed an unexpected error that could not be handled");
        }
    }

}
