package torratra;

import app.alrelin.AlreLinService;

import app.factories.EventSink;

import app.region.RegionRepository;

import points.PointsService;

/**
 * Holds four providers and resolves none of them. The generic type of each field, not its name,
 * shows what it yields: stateProvider yields EventSink and prefsProvider yields RegionRepository.
 */
public final class PointsDependencies {

    public final x50.a_2<EventSink> stateProvider;

    public final x50.a_2<PointsService> pointsStateProvider;

    public final x50.a_2<AlreLinService> cardProvider;

    public final x50.a_2<RegionRepository> prefsProvider;

    public PointsDependencies(x50.a_2<EventSink> stateProvider, x50.a_2<PointsService> pointsStateProvider, x50.a_2<AlreLinService> cardProvider, x50.a_2<RegionRepository> prefsProvider) {
        this.stateProvider = stateProvider;
        this.pointsStateProvider = pointsStateProvider;
        this.cardProvider = cardProvider;
        this.prefsProvider = prefsProvider;
    }

}
