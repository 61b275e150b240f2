/*
 * Holds a process-wide RootTelemetryConfiguration that only moves forward. setConfig replaces the
 * current value when none is set or when the new value's field a is larger. A null argument resets
 * it to an all-zero default.
 */
package app.util6;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;

public final class RootTelemetryManager {
    public static final RootTelemetryConfiguration DEFAULT_CONFIG;
    public static RootTelemetryManager instance;
    public RootTelemetryConfiguration config;

    /**
     * The method is synchronized on the class and also locks the class inside, so the instance is
     * created only once.
     */
    public static synchronized RootTelemetryManager getInstance() {
        RootTelemetryManager rootTelemetryManager;
        synchronized (RootTelemetryManager.class) {
            if (instance == null) {
                instance = new RootTelemetryManager();
            }
            rootTelemetryManager = instance;
        }
        return rootTelemetryManager;
    }

    public final RootTelemetryConfiguration getConfig() {
        // Returns null until setConfig is first called.
        return this.config;
    }

    public final synchronized void setConfig(RootTelemetryConfiguration configuration) {
        if (configuration == null) {
            this.config = DEFAULT_CONFIG;
            return;
        }
        RootTelemetryConfiguration current = this.config;
        // Example: when current a is 3, a new configuration with a = 5 replaces it, while one with
        // a = 3 or a = 2 is ignored.
        if (current == null || current.a < configuration.a) {
            this.config = configuration;
        }
    }

    static {
        DEFAULT_CONFIG = new RootTelemetryConfiguration(0, false, false, 0, 0);
    }
}
