/*
 * Each of three interface methods casts the one owner object differently. a() reads it as a remote
 * config holder and combines two of its tasks, handing both to an fb.n_2 continuation. c() reads
 * it as a Crashlytics sender and turns an enqueue task into a Boolean. d() reads it as curve
 * parameters and maps values back through a piecewise power curve. Calling a method that does not
 * match the stored object throws ClassCastException.
 */
package transfer;

import com.google.android.gms.tasks.Task;

import ge.c1_2;
import ge.k0_2;

import java.io.File;

public final class ReportUploader implements q1.h_2, dd.a_2, dd.h_2 {
    public final Object owner;

    public ReportUploader(Object obj) {
        this.owner = obj;
    }

    @Override
    public final Task a(Object obj) {
        uf.g_2 remoteConfig = (uf.g_2) this.owner;
        Task<com.google.firebase.remoteconfig.internal.b_2> firstTask = remoteConfig.c.b();
        Task<com.google.firebase.remoteconfig.internal.b_2> secondTask = remoteConfig.d.b();
        return dd.k_2.h(firstTask, secondTask).h(remoteConfig.b, new fb.n_2(remoteConfig, firstTask, secondTask));
    }

    @Override
    public final Object c(Task task) {
        ((c1_2) this.owner).getClass();
        boolean enqueued = false;
        de.g_2 logger = de.g_2.a;
        // On success the report file is deleted after enqueueing. A failed delete is only logged,
        // so the result stays true.
        if (task.n()) {
            k0_2 report = (k0_2) task.j();
            logger.b("Crashlytics report successfully enqueued to DataTransport: " + report.c());
            File reportFile = report.b();
            if (reportFile.delete()) {
                logger.b("Deleted report file: " + reportFile.getPath());
            } else {
                logger.g("Crashlytics could not delete report file: " + reportFile.getPath(), null);
            }
            enqueued = true;
        } else {
            // Failure leaves enqueued false and logs the task's exception.
            logger.g("Crashlytics report could not be enqueued to DataTransport", task.i());
        }
        return Boolean.valueOf(enqueued);
    }

    @Override
    public final double d(double value) {
        q1.t_2 params = (q1.t_2) this.owner;
        double b = params.b;
        double e = params.e;
        double d = params.d;
        // Inverts LatchedPowerCurve's curve: its linear part y = x*d stays below e*d, so that is
        // the threshold. E.g. d=2, e=0.5: value 0.6 is below 1.0 and gives 0.3. Values at or above
        // 1.0 instead solve (b*x + c)^a = value.
        return value >= e * d ? (Math.pow(value, 1.0d / params.a) - params.c) / b : value / d;
    }
}
