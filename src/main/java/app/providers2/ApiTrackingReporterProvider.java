package app.providers2;

import app.analytics.tracking.ApiTrackingReporter;
import app.cards.points.CardPointsProvider;

/**
 * Factory that builds a new ApiTrackingReporter on every get() call; nothing is cached between
 * calls.
 */
public final class ApiTrackingReporterProvider implements inject.Factory {
    public final provide.Provider2 source;

    public ApiTrackingReporterProvider(provide.Provider2 provider) {
        this.source = provider;
    }

    @Override
    public final Object get() {
        // The provider itself is handed over, not the value it supplies
        return new ApiTrackingReporter((CardPointsProvider) this.source);
    }
}
