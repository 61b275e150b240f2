package app.di.core;

/**
 * Marker type that SingleCheckProvider.asScoped and LazyProvider.wrap accept as input.
 */
public interface ScopedProvider<T> extends x50.a_2<T> {
}
