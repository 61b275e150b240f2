/*
 * Keeps one app state stream that starts from the stored copy, reloads from the backend when a
 * refresh trigger, the loyalty cards, the region state or the app mode change, and merges injected
 * offer header URLs into it. Each backend result clears the injected list, and the public feed
 * combines the latest state with that list, debounces it, stores it and replays it. The tickler,
 * the injected list and lastRefreshMs are the shared state that refresh, refreshSoft and
 * injectOfferHeaderUrls change.
 */
package de.belnoza.services.appstate

import com.evernote.android.job.JobRequest
import de.belnoza.appmode.AppModeService
import de.belnoza.communication.BelnozaBackend
import de.belnoza.communication.dto.app_state.AppState
import de.belnoza.services.account.AccountService
import de.belnoza.services.location.LocationService
import de.belnoza.services.priderel.LoyaltyCardService
import de.belnoza.services.regions.RegionService
import de.belnoza.services.storage.StorageService
import de.belnoza.util.logging.isNetworkError
import de.belnoza.util.rx.Rx2Debugger
import de.belnoza.util.scheduleMinuteRandomisedDailyJobAsync
import unnamed.BackpressureStrategy
import unnamed.BehaviorSubject
import unnamed.BiFunction
import unnamed.DiagnosticLog
import unnamed.Flowable
import unnamed.Function4
import unnamed.Lazy
import unnamed.Maybe
import unnamed.Schedulers
import unnamed.basicAuthHeader
import java.util.concurrent.TimeUnit

class AppStateManagerImpl(
		private val storage: Lazy<StorageService>,
		private val backend: Lazy<BelnozaBackend>,
		private val locationService: Lazy<LocationService>,
		private val accountService: Lazy<AccountService>,
		private val loyaltyCardService: Lazy<LoyaltyCardService>,
		private val regionService: Lazy<RegionService>,
		private val modeService: Lazy<AppModeService>
) : AppStateManager {


	companion object {
		private const val FILE_NAME = "app_state"
		private const val LOG_TAG = "AppStateManager"
		private val SOFT_REFRESH_WAIT_MS = TimeUnit.HOURS.toMillis(1)
	}

	/**
	 * Set at construction, so a soft refresh within the first hour is skipped; refresh, and any
	 * soft refresh that actually runs, both reset it.
	 */
	private var lastRefreshMs: Long = System.currentTimeMillis()
	/**
	 * Has a starting value so the combine below can emit on first subscription once the other
	 * three sources have emitted.
	 */
	private val tickler = BehaviorSubject.createDefault("init")!!
	/**
	 * Cleared each time a new backend app state arrives.
	 */
	private val injectedOfferHeaderSources = BehaviorSubject.createDefault(emptyList<String>())!!
	/**
	 * Any emission of the four sources triggers a fetch, and their values are discarded; switchMap
	 * drops an unfinished fetch when a newer trigger comes.
	 */
	private val appStateRefreshFeed = Flowable.combineLatest(
			tickler.toFlowable(BackpressureStrategy.LATEST).observeOn(Schedulers.computation()),
			loyaltyCardService.get().all,
			regionService.get().regionStateFeed,
			modeService.get().getAppModeObservable(),
			Function4 { _: Any, _: Any, _: Any, _: Any -> Any() }
	)
			.share()
			.switchMap { fetchAppState().toFlowable() }
			.compose(Rx2Debugger("AppStateManager: app state refresh feed"))
			// reset the injected headers as soon as we have a new app state in the stream
			.doOnNext { appState ->
				DiagnosticLog.info("AppStateManager: got new app state from backend, clearing injected headers: [${injectedOfferHeaderSources.value?.joinToString()}]")
				DiagnosticLog.info("AppStateManager: got new app state from backend, app state headers are: [${appState.offerHeadersSources.joinToString()}]")
				// Clearing also makes appStateFeed emit on its own; the 50 ms debounce there
				// merges such bursts with the emission for the new state.
				injectedOfferHeaderSources.onNext(emptyList())
			}
			.startWith(
					// get the app state from storage and turn it into a flowable
					storage.get().getAsMaybe(FILE_NAME, AppState::class.java)
							.defaultIfEmpty(AppState())
							.toFlowable()
							.subscribeOn(Schedulers.io())
			)

	/**
	 * The combiner restores the backend headers captured in the pair before appending the injected
	 * list, because the same mutable AppState is reused; with backend [a], injecting [x] then [y]
	 * gives [a, x] then [a, x, y], not [a, x, x, y]. The last result is replayed to new
	 * subscribers, and the upstream stays connected until a minute after the last one leaves.
	 */
	override val appStateFeed: Flowable<AppState> = Flowable.combineLatest(
			appStateRefreshFeed.map { it to it.offerHeadersSources.toList() },
			injectedOfferHeaderSources
					.toFlowable(BackpressureStrategy.LATEST)
					.observeOn(Schedulers.computation()),
			BiFunction { refreshed: Pair<AppState, List<String>>, injectedOfferHeaders: List<String> ->
				refreshed.first.offerHeadersSources = refreshed.second
				injectOfferHeadersIntoAppState(injectedOfferHeaders, refreshed.first)
			}
	)
			.debounce(50, TimeUnit.MILLISECONDS, Schedulers.computation())
			// store the latest app state
			.doOnNext { storage.get().put(FILE_NAME, AppState::class.java, it) }
			.compose(Rx2Debugger("AppStateManager: app state feed (int)"))
			// remember the latest app state, add further subscribed subscribers later and keep the shared subscription for 1 minute after the last serving subscriber disconnects
			.replay(1)
			.refCount(1, TimeUnit.MINUTES)
			.compose(Rx2Debugger("AppStateManager: app state feed (ext)"))


	/**
	 * Mutates and returns the same object, appending after its own headers and keeping duplicates;
	 * an empty list leaves it untouched.
	 */
	private fun injectOfferHeadersIntoAppState(injectedOfferHeaders: List<String>,
	                                           objAppState: AppState): AppState {

		if (injectedOfferHeaders.isEmpty()) {
			return objAppState
		}

		DiagnosticLog.info("AppStateManager: injectedOfferHeaders available: [${injectedOfferHeaders.joinToString()}]")
		DiagnosticLog.info("AppStateManager: app state headers: [${objAppState.offerHeadersSources.joinToString()}]")

		val newAppStateHeaders = (objAppState.offerHeadersSources + injectedOfferHeaders).toList()
		objAppState.offerHeadersSources = newAppStateHeaders

		DiagnosticLog.info("AppStateManager: new app state headers: [${newAppStateHeaders.joinToString()}]")

		return objAppState
	}

	/**
	 * Appends to the current list, keeping order and duplicates, until the next backend app state
	 * clears it.
	 */
	override fun injectOfferHeaderUrls(urls: List<String>) {
		DiagnosticLog.info("AppStateManager: injection offer header urls: ${urls.joinToString()}")
		val oldInjectedOfferHeaderSources = injectedOfferHeaderSources.value ?: emptyList<String>()
		DiagnosticLog.info("AppStateManager: injection offer header urls, old injection list: ${oldInjectedOfferHeaderSources.joinToString()}")
		val newInjectedOfferHeaderSources = (oldInjectedOfferHeaderSources + urls).toList()
		DiagnosticLog.info("AppStateManager: injection offer header urls, new injection list: [${newInjectedOfferHeaderSources.joinToString()}]")
		injectedOfferHeaderSources.onNext(newInjectedOfferHeaderSources)
	}

	/**
	 * Requests a new appstate refresh
	 */
	override fun refresh() {
		lastRefreshMs = System.currentTimeMillis()
		tickler.onNext("manual refresh")
	}

	/**
	 * Requests a new appstate refresh only
	 * if the last refresh happened at least
	 * one hour ago
	 */
	override fun refreshSoft() {
		val currentTime = System.currentTimeMillis()
		// The check is inclusive: after a refresh at 10:00, a soft refresh runs from exactly 11:00
		// on.
		if (lastRefreshMs + SOFT_REFRESH_WAIT_MS <= currentTime) {
			DiagnosticLog.debug("AppStateManager: trigger soft refresh")
			lastRefreshMs = currentTime
			tickler.onNext("soft refresh")
		} else {
			DiagnosticLog.debug("AppStateManager: abort soft refresh")
		}
	}


	/**
	 * Retrieves the current app state from the backend
	 */
	private fun fetchAppState(): Maybe<AppState> {
		DiagnosticLog.debug("AppStateManager: fetching app data")
		// Without a registered account the Maybe is empty, so no new state is emitted and the feed
		// keeps its current one.
		accountService.get().account.let { account ->
			if (account?.isRegistered == true) {
				val basicAuthString = basicAuthHeader(
						account.id.value,
						account.secret
				)
				// Takes one location reading; without a best location the geohash argument is
				// null, otherwise its precision is 10.
				return locationService.get().locationStateSingle
						.flatMapMaybe { locationState ->
							backend.get().getAppData(
									basicAuthString,
									locationState.bestLocation?.toGeoHash(10)
							)
									.toMaybe()
									.onErrorComplete { throwable ->
										val errorMessage = "AppStateManager: Failed to retrieve app state because of ${throwable.message}"
										if (throwable.isNetworkError()) {
											DiagnosticLog.warn(errorMessage)
										} else {
											DiagnosticLog.debug(throwable, errorMessage)
										}
										// Errors become empty completion, so a failed fetch never
										// ends the refresh stream.
										true
									}
						}
			}
		}
		return Maybe.empty()
	}

	override fun scheduleNightlySync() {
		DiagnosticLog.debug("$LOG_TAG: scheduling app state nightly sync job")
		// Requires an unmetered network, is persisted, and replaces any scheduled job with the
		// same tag.
		val builder = JobRequest.Builder(AppStateRefreshJob.JOB_TAG)
				.setRequiredNetworkType(JobRequest.NetworkType.UNMETERED)
				.setPersisted(true)
				.setUpdateCurrent(true)
		builder.scheduleMinuteRandomisedDailyJobAsync { t -> DiagnosticLog.debug(t, "$LOG_TAG: failed to schedule app state refresh job") }
	}
}
