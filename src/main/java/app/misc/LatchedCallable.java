/*
 * Runs a wrapped callable, stores its result in holder.a and counts down the CountDownLatch held
 * in holder.b, releasing any thread waiting on that latch. Any throwable, checked or not, passes
 * out unchanged through sneakyThrow.
 */
package app.misc;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public final class LatchedCallable implements Callable {
    public final l5.i_2 holder;
    public final Callable callable;

    public LatchedCallable(l5.i_2 holder, l9.p_2 callable) {
        this.holder = holder;
        this.callable = callable;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        try {
            l5.i_2 holder = this.holder;
            if (holder != null) {
                Object latch = holder.b;
                Callable task = this.callable;
                if (task != null) {
                    try {
                        holder.a = task.call();
                    } finally {
                        CountDownLatch countDownLatch = (CountDownLatch) latch;
                        // A null latch is skipped rather than failing.
                        if (countDownLatch != null) {
                            countDownLatch.countDown();
                        }
                    }
                    // The result is delivered only through holder.a, never as the return value.
                    return null;
                } else {
                    o60.l_2.q("$callable");
                    throw null;
                }
            } else {
                o60.l_2.q("this$0");
                throw null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
