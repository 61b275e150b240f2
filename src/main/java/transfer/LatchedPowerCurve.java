/*
 * The one field is read differently by each interface method: d() casts it to q1.t_2 curve
 * parameters, and c() casts it to a CountDownLatch. A mismatched call throws ClassCastException.
 */
package transfer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import ge.g1_2;

import com.google.android.gms.tasks.Task;

public final class LatchedPowerCurve implements q1.h_2, dd.a_2 {
    public final Object latch;

    public LatchedPowerCurve(Object obj) {
        this.latch = obj;
    }

    @Override
    public final double d(double value) {
        q1.t_2 params = (q1.t_2) this.latch;
        double b = params.b;
        double e = params.e;
        // Below e the output is linear, value * d; at or above e it is (b * value + c) raised to
        // a.
        return (value >= e ? Math.pow((b * value) + params.c, params.a) : value * params.d);
    }

    @Override
    public final Object c(Task task) {
        CountDownLatch countDownLatch = (CountDownLatch) this.latch;
        ExecutorService executorService = g1_2.a;
        // Releases one count whether the task succeeded or not, and always returns null.
        countDownLatch.countDown();
        return null;
    }
}
