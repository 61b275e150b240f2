/*
 * Turns a presenter state into a list of suggestions. Predefined providers yield an empty list,
 * and so do custom providers whose name is shorter than three characters. Longer names combine the
 * latest mapped regions with the preset search results through ProvidersCombiner. Whichever stream
 * is chosen, it is subscribed on the IO scheduler.
 */
package de.belnoza.ui.cards.edit

import app.cards.listeners.ProvidersCombiner
import app.cards.listeners.RegionsMapper
import app.sync.resources.ResourceProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

class RegionProviderLoader(
    private val presenter: EditCardPresenter
) : Function<EditCardPresenter.State, Observable<List<@JvmSuppressWildcards Any>>> {

    override fun apply(
        newState: EditCardPresenter.State
    ): Observable<List<Any>> {
        return when (val currentProvider = newState.provider) {
            is ResourceProvider.PredefinedProvider -> Observable.just<List<Any>>(emptyList())
            is ResourceProvider.CustomProvider -> {
                // Example: the name "ab" (length 2) gives an empty list without searching, while
                // "abc" starts the combined search, which emits only after both sources have
                // emitted at least once.
                if (currentProvider.name.length < 3) {
                    Observable.just<List<Any>>(emptyList())
                } else {
                    Observable.combineLatest(
                        presenter.regionsService.get().observeState().map(RegionsMapper),
                        presenter.providerManager.searchPresets(currentProvider.name),
                        ProvidersCombiner
                    )
                }
            }
        }.subscribeOn(Schedulers.io())
    }

}
