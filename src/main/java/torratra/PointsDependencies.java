/*
 * Holds four providers, for EventSink, PointsService, AlreLinService and RegionRepository, as
 * public final fields set once by the constructor. It never calls them, so resolving each
 * dependency is left to whoever reads the field.
 */
package torratra;

import app.alrelin.AlreLinService;

import app.factories.EventSink;

import app.region.RegionRepository;

import points.PointsService;

public final class PointsDependencies {

    public final javax.inject.Provider<EventSink> stateProvider;

    public final javax.inject.Provider<PointsService> pointsStateProvider;

    public final javax.inject.Provider<AlreLinService> cardProvider;

    public final javax.inject.Provider<RegionRepository> prefsProvider;

    /**
     * The distinct generic types make a swapped argument fail to compile.
     */
    public PointsDependencies(javax.inject.Provider<EventSink> stateProvider, javax.inject.Provider<PointsService> pointsStateProvider, javax.inject.Provider<AlreLinService> cardProvider, javax.inject.Provider<RegionRepository> prefsProvider) {
        this.stateProvider = stateProvider;
        this.pointsStateProvider = pointsStateProvider;
        this.cardProvider = cardProvider;
        this.prefsProvider = prefsProvider;
    }

}
