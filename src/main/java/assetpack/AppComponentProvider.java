/*
 * Assembles an AppComponent from nine injected providers. Each get() call asks eight of them for a
 * value, passes the transformer provider through LazyProviders.lazy instead of calling its get,
 * and casts every value to the pack type the AppComponent constructor expects. The providers are
 * fixed at construction, and every call builds a new AppComponent.
 */
package assetpack;

public final class AppComponentProvider implements internal.CoroutineStackTraceProvider {
  public final internal.CoroutineStackTraceProvider extractorProvider;
  public final internal.CoroutineStackTraceProvider transformerProvider;
  public final internal.CoroutineStackTraceProvider cacheProvider;
  public final internal.CoroutineStackTraceProvider sourceProvider;
  public final internal.CoroutineStackTraceProvider listenerProvider;
  public final internal.CoroutineStackTraceProvider bufferProvider;
  public final internal.CoroutineStackTraceProvider sessionProvider;
  public final internal.CoroutineStackTraceProvider pollerProvider;
  public final internal.CoroutineStackTraceProvider cleanerProvider;

  /**
   * The transformer argument is declared as a ScopedProvider but stored in a
   * CoroutineStackTraceProvider field, so ScopedProvider must be assignable to that type.
   */
  public AppComponentProvider(
      internal.CoroutineStackTraceProvider extractorProvider,
      internal.ScopedProvider transformerProvider,
      internal.CoroutineStackTraceProvider cacheProvider,
      internal.CoroutineStackTraceProvider sourceProvider,
      internal.CoroutineStackTraceProvider listenerProvider,
      internal.CoroutineStackTraceProvider bufferProvider,
      internal.CoroutineStackTraceProvider sessionProvider,
      internal.CoroutineStackTraceProvider pollerProvider,
      internal.CoroutineStackTraceProvider cleanerProvider) {
    this.extractorProvider = extractorProvider;
    this.transformerProvider = transformerProvider;
    this.cacheProvider = cacheProvider;
    this.sourceProvider = sourceProvider;
    this.listenerProvider = listenerProvider;
    this.bufferProvider = bufferProvider;
    this.sessionProvider = sessionProvider;
    this.pollerProvider = pollerProvider;
    this.cleanerProvider = cleanerProvider;
  }

  @Override
  public Object get() {
    Object extractor = extractorProvider.get();
    // The transformer is the only dependency not fetched here. AppComponent receives the LazyValue
    // wrapper in place of a resolved value.
    internal.LazyValue transformer = internal.LazyProviders.lazy(transformerProvider);
    Object cache = cacheProvider.get();
    Object source = sourceProvider.get();
    Object listener = listenerProvider.get();
    Object buffer = bufferProvider.get();
    Object session = sessionProvider.get();
    Object poller = pollerProvider.get();
    Object cleaner = cleanerProvider.get();

    // Each cast throws ClassCastException if a provider yields an object of another type. The
    // argument order must match the AppComponent constructor.
    return new AppComponent(
        (PackExtractor) extractor,
        transformer,
        (PackCache) cache,
        (PackSource) source,
        (PackListener) listener,
        (PackBuffer) buffer,
        (PackSession) session,
        (PackPoller) poller,
        (PackCleaner) cleaner);
  }
}
