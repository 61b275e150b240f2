/*
 * Builds the search screen's coupon state. It pairs each coupon state fed for the loyalty card
 * with the search text, filters coupons when that text is not empty, and hands the result to the
 * base view model as a LiveData state feed. initialize must run first: it stores the card and
 * style provider that observe reads, and then starts observe. Coupon activations are kept in
 * disposables and released in onCleared, while coupon taps become a navigation action.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.search

import androidx.lifecycle.LiveDataReactiveStreams

import de.belnoza.base.BaseViewModel
import de.belnoza.services.analytics.Analytics
import de.belnoza.services.cardlinkedcoupons.AlreLin
import de.belnoza.services.cardlinkedcoupons.AlreLinService
import de.belnoza.services.cardlinkedcoupons.AlreLinState
import de.belnoza.services.cardlinkedcoupons.requestActivation
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.points.PointsService
import de.belnoza.ui.cards.StoreStyleProvider
import de.belnoza.ui.cards.detail.fragments.alrelin.AlreLinEventListener
import de.belnoza.ui.cards.detail.fragments.alrelin.AlreLinUiAction
import de.belnoza.ui.cards.detail.fragments.alrelin.search.AlreLinSearchState.ShowCoupon
import de.belnoza.ui.cards.detail.fragments.alrelin.search.AlreLinSearchState.ShowEmptyCoupon

import logging.Logger
import unnamed.bad
import unnamed.bak
import unnamed.bbl
import unnamed.bby
import unnamed.bcd
import unnamed.bkh
import unnamed.cbe

class AlreLinSearchViewModel constructor(
	val alreLinService: AlreLinService,
	val pointsService: PointsService,
	val analytics: Analytics
) : BaseViewModel<AlreLinUiAction, AlreLinSearchState>(), AlreLinEventListener {


	/**
	 * Assigned only in initialize; reading either lateinit field before then throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var loyaltyCardPlus: LoyaltyCardPlus
	lateinit var styleProvider: StoreStyleProvider

	private val searchListener: bkh<String> = bkh.d("")

	/**
	 * Exposed as a function value so the view can pass each typed text straight to searchListener.
	 */
	val onTextSearchChanged: (String) -> Unit = { text ->
		searchListener.a_(text)
	}

	private val disposables = bbl()

	override fun observe() {
		val couponFeed = alreLinService.getAlreLinStateFeed(loyaltyCardPlus)
		val searchFeed = searchListener.a(bad.LATEST)

		// The lambda maps the coupon state through styleProvider before filtering, so the style
		// provider must already be set.
		val combinedFeed: bak<AlreLinSearchState> =
			bak.a(couponFeed, searchFeed, bby<AlreLinState, String, AlreLinSearchState> { couponState, search ->
				val searchState = couponState.toSearchState(styleProvider)

				// An empty search skips filtering, so every coupon of the mapped state is shown.
				if (search.isEmpty()) {
					searchState
				} else {
					val filteredSearchState = filterSearchResult(searchState, search)
					filteredSearchState
				}
			})

		// On a feed error the lambda logs the throwable and returns bak.c() for the caller to use.
		val combinedFeedErrorSafe: bak<AlreLinSearchState> =
			combinedFeed.h(bcd<Throwable, cbe<out AlreLinSearchState>> { t: Throwable ->
				Logger.e(t, "${AlreLinSearchState::class.java.simpleName} feed failed")
				Logger.e("AlreLinSearchViewModel to Live Data Error")

				bak.c()
			})

		// fromPublisher wraps the publisher in LiveData, which subscribes while it has active
		// observers.
		addStateFeed(LiveDataReactiveStreams.fromPublisher(combinedFeedErrorSafe))

	}

	override fun onActivateCouponClicked(alreLin: AlreLin) {
		val disposable = alreLin.requestActivation(
			loyaltyCardPlus, pointsService, alreLinService, analytics
		)

		// Kept so onCleared can release this activation together with the others.
		disposables.a(disposable)
	}

	override fun onCouponClicked(alreLinPath: String) {
		setAction(AlreLinUiAction.ToDetailAlreLinView(alreLinPath))
	}

	override fun onCleared() {
		super.onCleared()
		disposables.c()
	}

	/**
	 * Both lateinit fields are assigned before observe runs, because observe reads them.
	 */
	fun initialize (
		card: LoyaltyCardPlus,
		styleProvider: StoreStyleProvider
	){
		loyaltyCardPlus = card
		this.styleProvider = styleProvider

		observe()
	}

	// Keeps coupons whose title, subtitle or description contains the search text, ignoring case.
	private fun filterSearchResult(
		alreLinSearchState: AlreLinSearchState,
		search: String
	) =

		when(alreLinSearchState) {
			// An empty state has nothing to filter and is returned unchanged.
			ShowEmptyCoupon -> alreLinSearchState
			is ShowCoupon -> {
				val titleFiltered = alreLinSearchState.couponList.filter { lcp ->
					lcp.value.data.content.title.contains(search, true)
				}

				val subtitleFiltered = alreLinSearchState.couponList.filter { lcp ->
					val subtitle = lcp.value.data.content.subtitle

					// A null subtitle or description counts as no match.
					subtitle?.contains(search, true) ?: false
				}

				val descriptionFiltered = alreLinSearchState.couponList.filter { lcp ->
					val description = lcp.value.data.content.description

					description?.contains(search, true) ?: false
				}

				// Title matches come first, followed by the other matches. distinct keeps only the
				// first copy of a coupon that matched more than one field. For example, searching
				// "pizza" puts a coupon titled "Pizza Deal" with description "Buy pizza" in two
				// lists, but it appears once.
				val filteredLists = (titleFiltered + subtitleFiltered + descriptionFiltered).distinct()

				// When no field matches, the result is the empty state, not a coupon state with an
				// empty list.
				if(filteredLists.isEmpty()){
					ShowEmptyCoupon
				} else {
					alreLinSearchState.copy(
						couponList = filteredLists
					)
				}
			}
		}

	companion object {
		private const val LOG_TAG = "AlreLinSearchViewModel"
	}
}
