/*
 * Shows one predefined provider as an Epoxy list item, loading its logo asynchronously while the
 * view is bound and reporting taps to the listener.
 */
package de.belnoza.ui.cards.edit

import android.graphics.Bitmap
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.epoxy.EpoxyModel
import de.belnoza.belnoza.R
import dto.json.ResourceProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.Logger

/**
 * One suggested predefined provider: its logo; a tap reports the provider to the listener.
 */
class ProviderItem(
    private val provider: ResourceProvider.PredefinedProvider,
    private val logo: Flowable<Bitmap>,
    private val listener: ProviderListener
) : EpoxyModel<FrameLayout>() {

    /**
     * The logo subscription of the current binding; it is disposed on rebind and on unbind so a
     * recycled view never receives a logo meant for an earlier binding.
     */
    private var logoDisposable: Disposable? = null

    init {
        // The same provider keeps its id across list rebuilds.
        id(provider.resourcePath.asString())
    }

    override fun getDefaultLayout(): Int = R.layout.edit_card_provider_item

    override fun bind(view: FrameLayout) {
        logoDisposable?.dispose()
        val logoView = view.findViewById<ImageView>(R.id.provider_logo)!!
        view.setOnClickListener { listener.onProviderSelected(provider) }
        // The bitmap is produced on the IO scheduler and set on the main thread; a failed load is
        // only logged.
        logoDisposable = logo
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ logoView.setImageBitmap(it) }, { Logger.error(it, "ProviderItem: provider logo") })
    }

    override fun unbind(view: FrameLayout) {
        logoDisposable?.dispose()
        view.setOnClickListener(null)
    }
}
