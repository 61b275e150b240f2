/*
 * Handles a failed wifi location fetch by logging it and returning Maybe.Absent, so callers get an
 * empty result instead of an error. It also supplies a ScheduledExecutorService from
 * ExecutorsRegistrar.a and holds string and recorder helpers.
 */
package app.ui.animation;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import components.ComponentCreator;
import components.ComponentSource;
import functional.MapFunction;
import logging.Logger;
import optional.Maybe;
import runtime.RecorderImpl;
import uinode.UiNode;

import java.util.concurrent.ScheduledExecutorService;

public final class WifiLocationFallback implements ComponentCreator, MapFunction {
    public static String concat(String s, String s1, String s2, String s3) {
        return new StringBuilder(s).append(s1).append(s2).append(s3).toString();
    }

    public static void startAndUpdate(int i, RecorderImpl recorder, int i1, UiNode.Defaults.NodeUpdate update) {
        recorder.start(i);
        recorder.update(i1, update);
    }

    @Override
    public Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        boolean isNetworkError = androidx.activity.result.i_2.p(th);
        // Errors accepted by i_2.p are logged as a plain message. Any other error is logged with
        // its throwable attached. Both paths return the same absent value.
        if (isNetworkError) {
            Logger.log("IpLocationProviderImpl: wifi location fetch failed");
        } else if (!isNetworkError) {
            Logger.logError(th, "IpLocationProviderImpl: wifi location fetch failed");
        }
        return Maybe.Absent.INSTANCE;
    }

    @Override
    public Object create(ComponentSource componentSource) {
        return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
    }
}
