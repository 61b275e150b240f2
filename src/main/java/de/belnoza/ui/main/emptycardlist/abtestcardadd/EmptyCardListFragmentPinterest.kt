/*
 * Shows a three-column grid of top providers with their logos that scrolls by itself while touches
 * are swallowed. onResume fetches the provider feed, trims it to whole rows of three, pairs each
 * provider with its logo and hands the entries to updateUi. updateUi fills the adapter and starts
 * a handler loop that scrolls the grid. onPause calls y_ on the held chain value and clears the
 * handler, which ties loading and scrolling to the resumed state.
 */
package de.belnoza.ui.main.emptycardlist.abtestcardadd

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.belnoza.base.BaseFragment
import de.belnoza.common.data.WrappedProvider
import de.belnoza.dagger.BaseComponent
import de.belnoza.services.pictures.LoyaltyProviderLogoService
import de.belnoza.services.top_providers.TopProvidersService
import de.belnoza.belnoza.R
import de.belnoza.ui.parts.recycler_view.MultiTypeAdapter
import de.belnoza.ui.parts.recycler_view.renderers.store.TopStoreListEntry
import de.belnoza.ui.parts.recycler_view.renderers.store.TopStoreListRenderer
import javax.inject.Inject
import unnamed.avs
import unnamed.bak
import unnamed.bbj
import unnamed.bbm
import unnamed.bbn
import unnamed.bkg
import unnamed.cgk

class EmptyCardListFragmentPinterest : BaseFragment() {

    @Inject
    lateinit var providerLogoService: avs<LoyaltyProviderLogoService>

    @Inject
    lateinit var topProvidersService: avs<TopProvidersService>

    private val multiTypeTopCardsAdapter = MultiTypeAdapter()

    /**
     * Starts as bbn.a() so onResume and onPause can call y_ on it before any chain has been
     * stored.
     */
    private var topStoreListDisposable: bbm = bbn.a()

    private val handler = Handler()


    companion object {
        private const val LOG_TAG = "EmptyCardListFragmentPinterest"
    }

    override fun inject(component: BaseComponent) {
        component.inject(this)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.empty_card_list_pinterest_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        cgk.b("EmptyCardListFragmentPinterest: onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        multiTypeTopCardsAdapter.register(TopStoreListRenderer())

        // Three spans match the filterSize of 3 used in onResume, so the trimmed list always fills
        // whole rows.
        val recyclerViewLayoutManager: RecyclerView.LayoutManager = GridLayoutManager(context, 3)
        requireView().findViewById<RecyclerView>(R.id.top_cards_recyclerview).adapter = multiTypeTopCardsAdapter
        requireView().findViewById<RecyclerView>(R.id.top_cards_recyclerview).layoutManager = recyclerViewLayoutManager

        // swallows all touches so the list can only be scrolled programmatically
        requireView().findViewById<RecyclerView>(R.id.top_cards_recyclerview).addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                return true
            }

            // Every event is intercepted, so each one arrives here and is dropped, and items
            // receive no taps either.
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })

    }

    override fun onResume() {
        cgk.b("EmptyCardListFragmentPinterest: onResume")
        super.onResume()

        topStoreListDisposable.y_()
        val newTopStoreListDisposable = topProvidersService.get().getTopProvidersForEnabledRegionsFeed(39).b { top ->
            cgk.b("EmptyCardListFragmentPinterest: got top providers " + top.size)
        }.g {

            // keep only as many providers as fill complete rows of three
            val filterSize = 3
            // Example: 10 providers leave 10 % 3 = 1, so 9 are kept. 2 providers leave 0 kept,
            // which then takes the empty branch of toListOfTopStoreListEntries.
            val underFilterSize = it.size % filterSize
            val overFilterSize = it.size - underFilterSize
            val listIntervalItem = it.take(overFilterSize)

            listIntervalItem

        }.j {
            toListOfTopStoreListEntries(it)
        }.b {
            cgk.b("EmptyCardListFragmentPinterest: got top providers mapped " + it.size)
        }.b(bkg.a())
                .a(bbj.a())

        // Stored so onPause and the next onResume can call y_ on it. updateUi gets the mapped
        // entries, and cgk::a is the second callback.
        topStoreListDisposable = newTopStoreListDisposable
                .a(this::updateUi, cgk::a)

    }

    /**
     * An empty list returns an empty result directly. Otherwise each provider gets its own logo
     * lookup, and the combiner lambda receives the results as Array<Any> and keeps only the
     * TopStoreListEntry elements.
     */
    private fun toListOfTopStoreListEntries(list: List<WrappedProvider.PredefinedProvider>): bak<List<TopStoreListEntry>> {
        if (list.isEmpty()) {
            return bak.a(emptyList<TopStoreListEntry>())
        } else {
            val observables = list.map(::toTopStoreListEntry)
            return bak.a(observables) { args: Array<Any> ->
                args.filterIsInstance(TopStoreListEntry::class.java)
            }
        }
    }

    private fun toTopStoreListEntry(provider: WrappedProvider.PredefinedProvider): bak<TopStoreListEntry> {
        return providerLogoService.get().getLogo(provider)
                .g { TopStoreListEntry(provider, it) }
    }

    override fun onPause() {
        super.onPause()
        topStoreListDisposable.y_()

        // Without this the scroller would keep reposting itself, and once the view is destroyed
        // requireView would throw.
        handler.removeCallbacksAndMessages(null)
    }

    private fun updateUi(list: List<TopStoreListEntry>) {
        multiTypeTopCardsAdapter.updateData(list)


        // keeps the list slowly scrolling until the callbacks are removed
        val scroller: Runnable = object : Runnable {
            override fun run() {
                requireView().findViewById<RecyclerView>(R.id.top_cards_recyclerview).smoothScrollBy(0, 5)
                handler.postDelayed(this, 50)
            }
        }
        // Drops any earlier scroller so repeated updates do not stack loops. Each step scrolls 5
        // px every 50 ms, about 100 px per second.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(scroller, 50)
    }
}
