/*
 * Supplies a ScheduledExecutorService to the component registry by reading ExecutorsRegistrar.b.
 * It also carries a static helper that passes four booleans to a recorder's changed method, in
 * argument order.
 */
package app.ui.animation;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import components.ComponentCreator;
import components.ComponentSource;
import runtime.RecorderImpl;

import java.util.concurrent.ScheduledExecutorService;

public final class BackgroundExecutorProvider implements ComponentCreator {
    public static void recordChanges(RecorderImpl recorder, boolean z, boolean z1, boolean z2, boolean z3) {
        recorder.changed(z);
        recorder.changed(z1);
        recorder.changed(z2);
        recorder.changed(z3);
    }

    @Override
    public Object create(ComponentSource componentSource) {
        return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
    }
}
