/*
 * Epoxy list entry for a predefined store provider that loads its logo while bound and reports
 * taps to the listener. The model id is the hash of the provider's name, so entries with equal
 * names share an id. bind subscribes to the logo feed on the io scheduler and hands bitmaps on the
 * main thread to LogoBitmapConsumer, logging any errors. unbind disposes that subscription and
 * clears the click listener.
 */
package app.cards.edit

import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import de.belnoza.belnoza.R
import com.airbnb.epoxy.EpoxyModel
import dto.json.ResourceProvider
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

internal class FrequentlyAddedStoreModel(
    val provider: ResourceProvider.PredefinedProvider,
    private val providerLogoFeed: Flowable<Bitmap>,
    private val listener: ProviderSelectionListener
) : EpoxyModel<FrameLayout>(provider.provider.provider.name.hashCode().toLong()),
    View.OnClickListener {


    private var loadJob: Disposable? = null

    override fun bind(view: FrameLayout) {
        // Disposes any earlier load so a rebind never leaves two feeds writing into one view.
        loadJob?.dispose()

        val logoView = view.findViewById<ImageView>(R.id.store_logo)
        view.setOnClickListener(this)

        loadJob = providerLogoFeed
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                LogoBitmapConsumer(logoView, this),
                ThrowableLogger,
                Functions.EMPTY_ACTION,
            )
    }

    override fun getDefaultLayout(): Int = R.layout.store_list_entry_frequently_added_stores_entry

    override fun unbind(view: FrameLayout) {
        loadJob?.dispose()

        view.setOnClickListener(null)
    }

    override fun onClick(view: View) {
        listener.onProviderSelected(provider)
    }
}
