/*
 * Builds a new SessionManager on each get() from seven providers. The file store, session store,
 * stats, asset pack support and config providers are called at once, and their results are cast to
 * the types SessionManager expects. The listener and executor providers are not called here; they
 * are wrapped with LazyValues.of and passed on.
 */
package assetpack;

import core.CoroutineStackTraceProvider;
import core.InstanceProvider;
import core.LazyValues;
import shared.AssetPackSupport;

public final class SessionManagerProvider implements CoroutineStackTraceProvider {
	public final CoroutineStackTraceProvider assetPackProvider;
	public final CoroutineStackTraceProvider listenerProvider;
	public final CoroutineStackTraceProvider fileStoreProvider;
	public final CoroutineStackTraceProvider sessionStoreProvider;
	public final CoroutineStackTraceProvider executorProvider;
	public final CoroutineStackTraceProvider statsProvider;
	public final CoroutineStackTraceProvider configProvider;

	/**
	 * The parameters arrive in the same order that get() passes them to SessionManager; only the
	 * field declarations are ordered differently.
	 */
	public SessionManagerProvider(CoroutineStackTraceProvider fileStoreProvider, InstanceProvider listenerProvider, CoroutineStackTraceProvider sessionStoreProvider, CoroutineStackTraceProvider executorProvider, CoroutineStackTraceProvider statsProvider, CoroutineStackTraceProvider assetPackProvider, CoroutineStackTraceProvider configProvider) {
		this.fileStoreProvider = fileStoreProvider;
		this.listenerProvider = listenerProvider;
		this.sessionStoreProvider = sessionStoreProvider;
		this.executorProvider = executorProvider;
		this.statsProvider = statsProvider;
		this.assetPackProvider = assetPackProvider;
		this.configProvider = configProvider;
	}

	@Override
	public final Object get() {
		// Each cast assumes its provider yields the matching type, so a misconfigured provider
		// fails here with ClassCastException rather than inside SessionManager.
		return new SessionManager((InStoreBarcodeHandler)this.fileStoreProvider.get(), LazyValues.of(this.listenerProvider), (SessionStore)this.sessionStoreProvider.get(), LazyValues.of(this.executorProvider), (PackStats)this.statsProvider.get(), (AssetPackSupport)this.assetPackProvider.get(), (GiftCardTarget)this.configProvider.get());
	}
}
