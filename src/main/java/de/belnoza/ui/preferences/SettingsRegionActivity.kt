/*
 * Lets the user turn regions on or off in a list, and only lets them leave the screen once at
 * least one non-airline region is on. onCreate sets up a multi-type adapter with a region
 * renderer, whose selection callbacks come back to this activity, and a text renderer for section
 * titles. While the activity is resumed, the region service's state feed is turned into entries,
 * sorted, framed by two titles and passed to the adapter on the main thread. onPause drops that
 * subscription. Toggles go straight to the service, so the list changes only when the feed emits
 * again.
 */
package de.belnoza.ui.preferences

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import de.belnoza.base.BaseActivity
import de.belnoza.dagger.BaseComponent
import de.belnoza.data.dtos.Region
import de.belnoza.services.regions.RegionService
import de.belnoza.services.regions.isAtLeastOneNonAirlineRegionEnabled
import de.belnoza.belnoza.R
import de.belnoza.ui.parts.recycler_view.MultiTypeAdapter
import de.belnoza.ui.parts.recycler_view.renderers.region.RegionEntry
import de.belnoza.ui.parts.recycler_view.renderers.region.RegionRenderer
import de.belnoza.ui.parts.recycler_view.renderers.text.TextRenderer
import java.text.Collator
import javax.inject.Inject
import unnamed.AndroidSchedulers
import unnamed.CompositeDisposable
import unnamed.Consumer
import logging.Logger
import unnamed.Observable
import unnamed.Schedulers
import unnamed.plusAssign
import unnamed.subscribeBy

class SettingsRegionActivity : BaseActivity(), RegionRenderer.RegionSelectionListener {

    companion object {
        private const val LOG_TAG = "SettingsRegionActivity"
    }

    /**
     * Assigned in onCreate; onResume and the feed subscription depend on that having run first.
     */
    lateinit private var regionAdapter: MultiTypeAdapter

    lateinit var regionService: RegionService
        @Inject set

    override fun inject(component: BaseComponent) = component.inject(this)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.preferences_regions)
        findViewById<RecyclerView>(R.id.region_recycler_view).setHasFixedSize(true)
        regionAdapter = MultiTypeAdapter()
        val region = RegionRenderer()
        region.addListener(this)
        regionAdapter.register(region)
        regionAdapter.register(TextRenderer(this))
        findViewById<RecyclerView>(R.id.region_recycler_view).adapter = regionAdapter

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.b(true)
        supportActionBar?.a(getString(R.string.set_region_title))
    }

    /**
     * Holds the state-feed subscription and every enable or disable call. Clearing it on pause
     * disposes all of them, so a toggle still running when the screen pauses is dropped as well.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun onResume() {
        super.onResume()
        // setup state feed of regions: airline section first, then the countries section
        disposables.add(setupEnabledRegionsStateFeed()
                .map { regionEntries ->
                    listOf<Any>(
                            TextRenderer.createTitle(1L, R.string.regions_hotairline, R.style.pref_group_headline_regions),
                            regionEntries[0],
                            TextRenderer.createTitle(2L, R.string.regions_countries, R.style.pref_group_headline_regions)
                    ) + regionEntries.subList(1, regionEntries.size)
                }
                .subscribeOn(Schedulers.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<List<Any>> {
                    // Each emission replaces the whole adapter content. The layout assumes the
                    // sort placed AIRLINE at index 0, giving [airline title, AIRLINE, countries
                    // title, remaining entries].
                    regionAdapter.updateData(it)
                }, Consumer<Throwable> {
                    Logger.error(it, "$LOG_TAG : enabled regions feed")
                }))
    }

    override fun onPause() {
        super.onPause()
        disposables.clear()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean =
            if (menuItem.itemId == android.R.id.home) {
                finish()
                true
            } else {
                false
            }

    override fun finish() {
        // Reads the current state synchronously from the feed's first emission, blocking the
        // calling thread until one arrives.
        val currentState = regionService.regionStateFeed.firstOrError().blockingGet()
        if (!isAtLeastOneNonAirlineRegionEnabled(currentState)) {
            // Leaving is refused: the snackbar explains why and the activity stays open.
            Snackbar.make(findViewById<RecyclerView>(R.id.region_recycler_view), R.string.no_region_selected_toast, -1).d()
        } else {
            // The OK result, sent back with the launching intent, tells the caller the selection
            // passed the check.
            setResult(Activity.RESULT_OK, intent)
            super.finish()
        }
    }

    /**
     * Compares the translated names by locale rules, not raw char codes.
     */
    val collator = Collator.getInstance()

    /**
     * Emits a freshly sorted entry list for every state the service publishes.
     */
    private fun setupEnabledRegionsStateFeed(): Observable<List<RegionEntry>> =
            regionService.regionStateFeed

                    // 1. combine enabled and disabled
                    .map { rs ->
                        val enabled = rs.enabledRegions.map { RegionEntry(it, true, regionService.getAsset(it)) }
                        val disabled = rs.disabledRegions.map { RegionEntry(it, false, regionService.getAsset(it)) }
                        // Enabled entries come before disabled ones here, but step 2 reorders the
                        // list anyway.
                        enabled + disabled
                    }

                    // 2. sort
                    .map { list ->
                        list.sortedWith(Comparator { entry, entry1 ->
                            when {
                                // a & b AIRLINE -> equal
                                entry.region == Region.AIRLINE && entry1.region == Region.AIRLINE -> 0
                                // a or b AIRLINE -> airline first
                                entry1.region == Region.AIRLINE -> 1
                                // AIRLINE against any other region gives -1, so it sorts ahead of
                                // all others whatever its enabled flag.
                                entry.region == Region.AIRLINE -> -1
                                // enabled first, then alphabetically
                                entry.enabled != entry1.enabled -> entry1.enabled.compareTo(entry.enabled)
                                else -> {
                                    // When both entries share the same enabled state, their names
                                    // are resolved from string resources so the order follows the
                                    // displayed text.
                                    val aN = resources.getString(entry.assets.name)
                                    val bN = resources.getString(entry1.assets.name)
                                    collator.compare(aN, bN)
                                }
                            }
                        })
                    }

    override fun onRegionEnabled(region: Region) {
        // Failures are only logged. The list updates when the service's feed emits the new state,
        // not from this call.
        disposables += regionService.enableRegion(region)
                .subscribeBy({ Logger.error(it, "onRegionEnabled($region)") })
    }

    override fun onRegionDisabled(region: Region) {
        // Works like onRegionEnabled, with the feed re-emitting after the region is disabled.
        disposables += regionService.disableRegion(region)
                .subscribeBy({ Logger.error(it, "onRegionDisabled($region)") })
    }

}
