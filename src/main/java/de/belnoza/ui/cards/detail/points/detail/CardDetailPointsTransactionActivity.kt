/*
 * Shows the points transactions of one card in a vertical list with sticky headers. inject pulls
 * the dependencies from the app component. onCreate then closes the activity when cardData is
 * null; otherwise it sets the layout, a toolbar with a tinted back arrow, the adapter, the layout
 * manager and a visible progress bar. Each onResume subscribes to the card's points state, maps it
 * on the computation scheduler and hands it to PointsListConsumer on the main thread. onPause
 * clears that subscription, so the list only receives updates while the activity is resumed.
 */
package de.belnoza.ui.cards.detail.points.detail

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.ActivityCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import app.injection.AppComponent
import app.injection.Registry
import base.BaseActivity
import com.airbnb.epoxy.stickyheader.StickyHeaderLinearLayoutManager
import core.CoreComponentImpl
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import databinding.CardDetailPointsTransactionBinding
import de.belnoza.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.format.DateTimeFormatter
import points.PointsService
import transactions.PointsAdapter
import transactions.PointsErrorConsumer
import transactions.PointsListConsumer
import transactions.PointsListMapper

class CardDetailPointsTransactionActivity : BaseActivity() {

    companion object {
        /**
         * Formats a date as the full month name, a comma and a four-digit year; exposed as a
         * static field so other classes in the module can share it.
         */
        @JvmField
        internal val monthYearFormatter = DateTimeFormatter.ofPattern("MMMM, yyyy")
    }

    /**
     * Registry.instance must be an AppComponent and its coreComponent a CoreComponentImpl, or the
     * casts throw. The lock service is wrapped so it is created on its first get and then cached,
     * while every other dependency is checked for null here at inject time.
     */
    override fun inject() {
        val component = Registry.instance as AppComponent
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        val coreComponent = component.coreComponent as CoreComponentImpl
        cardTypeRepository = Preconditions.checkNotNullFromComponent(coreComponent.cardTypeRepository())
        logoService = Preconditions.checkNotNullFromComponent(coreComponent.logoService())
        loyaltyCardService = Preconditions.checkNotNullFromComponent(coreComponent.loyaltyCardService())
        pointsService = Preconditions.checkNotNullFromComponent(coreComponent.pointsServiceProvider.get())
    }

    lateinit var pointsService: PointsService

    /**
     * Binds lazily to the first child of the content root, so it must not be read before
     * setContentView; onCreate sets the layout before it first touches binding.
     */
    val binding: CardDetailPointsTransactionBinding by lazy(ActivityBindingFactory(this))

    /**
     * Read on first access, and throws if the launching intent lacks the extra.
     */
    val balanceKey by lazy { intent.getStringExtra("balance_key")!! }

    val adapter: PointsAdapter by lazy(PointsListFactory)

    val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // retrieve card
        val card = cardData
        if (card == null) {
            finish()
            return
        }

        // set content view and toolbar
        setContentView(R.layout.card_detail_points_transactions)
        setSupportActionBar(binding.toolbar)

        // show the home button
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // set home button icon to back
        val backArrow: Drawable? = AppCompatResources.getDrawable(applicationContext, R.drawable.ic_arrow_back)
        backArrow?.let { DrawableCompat.setTint(it, getResources().getColor(R.color.wht_100)) }
        supportActionBar?.setHomeAsUpIndicator(backArrow)

        // setup adapter for the recyclerview
        binding.recyclerView.adapter = adapter

        // setup layout manager
        val stickyLayoutManager = StickyHeaderLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = stickyLayoutManager

        // ensure progressbar has correct tint color
        DrawableCompat.setTint(binding.progressBar.indeterminateDrawable, progressColor)
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Runs the exit transition when one is set and returns true to consume the event.
                supportFinishAfterTransition()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // clear disposes the current subscriptions but keeps the container usable, so the next
        // onResume can add a fresh one.
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()

        val card = cardData
        if (card != null) {
            // Subscribes again on every resume, and a null card skips loading entirely.
            disposables += pointsService.getState(card)
                .map(PointsListMapper(this))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    PointsListConsumer(this),
                    PointsErrorConsumer
                )
        }


    }

    private object PointsListFactory : () -> PointsAdapter {

        override fun invoke() = PointsAdapter()

    }

    private class ActivityBindingFactory(
        private val activity: Activity
    ) : () -> CardDetailPointsTransactionBinding {

        override fun invoke(): CardDetailPointsTransactionBinding {
            // Throws AssertionError if the content root is not a ViewGroup or no content view has
            // been set yet.
            val contentView = ActivityCompat.requireViewById<View>(activity, android.R.id.content) as? ViewGroup
                ?: throw AssertionError("not a ViewGroup")
            return CardDetailPointsTransactionBinding.bind(
                contentView.getChildAt(0)
                    ?: throw AssertionError("Activity has not set a contentView")
            )
        }

    }

}
