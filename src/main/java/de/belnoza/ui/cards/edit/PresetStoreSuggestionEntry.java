/*
 * A list row showing one predefined store as a logo chip; clicking it reports that store to a
 * selection listener. On bind it subscribes to the logo bitmap stream on an I/O scheduler and sets
 * the result, wrapped in a StoreLogoChipDrawable, on the row's image view on the main thread. The
 * single subscription field is disposed on both rebind and unbind, so a reused view never gets a
 * logo from an earlier bind.
 */
package de.belnoza.ui.cards.edit;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.epoxy.EpoxyModel;

import de.belnoza.common.R;
import de.belnoza.common.data.WrappedProvider;
import de.belnoza.common.parts.drawable.StoreLogoChipDrawable;

import unnamed.BitmapFlow;
import unnamed.Consumer;
import unnamed.Disposable;
import unnamed.DiagnosticLog;
import unnamed.IoScheduler;
import unnamed.MainThreadScheduler;

public class PresetStoreSuggestionEntry extends EpoxyModel<FrameLayout> implements View.OnClickListener {

    /**
     * The store this row stands for; it is passed unchanged to the listener on click.
     */
    private WrappedProvider.PredefinedProvider provider;

    /**
     * The current logo subscription, or null before the first bind.
     */
    private Disposable providerLogoDisposable;

    private BitmapFlow<Bitmap> providerLogoFeed;

    private PresetProviderSuggestionSelectionListener listener;

    public PresetStoreSuggestionEntry(WrappedProvider.PredefinedProvider provider,
            BitmapFlow<Bitmap> providerLogoFeed,
            PresetProviderSuggestionSelectionListener listener) {
        // The model id is the hashCode of the provider's raw identity path, so two providers whose
        // paths hash to the same int get the same id.
        super(provider.identity().toRawPath().hashCode());
        this.provider = provider;
        this.providerLogoFeed = providerLogoFeed;
        this.listener = listener;
    }

    @Override
    protected int getDefaultLayout() {
        return de.belnoza.belnoza.R.layout.store_list_entry_frequently_added_stores_entry;
    }

    @Override
    public void bind(FrameLayout frameLayout) {
        // A row can be bound again without an unbind in between; disposing first stops an older
        // logo load from landing in this view later.
        if (providerLogoDisposable != null) {
            providerLogoDisposable.dispose();
        }
        // The image view is captured by the lambda below, so the bitmap goes to the view bound in
        // this call.
        ImageView storeImageView = frameLayout.findViewById(2131297013);
        frameLayout.setOnClickListener(this);

        // On error the failure is only logged and the image view keeps whatever drawable it
        // already had.
        providerLogoDisposable = providerLogoFeed
                .subscribeOn(IoScheduler.scheduler()).observeOn(MainThreadScheduler.scheduler())
                .subscribe(bitmap -> storeImageView.setImageDrawable(new StoreLogoChipDrawable(bitmap,
                        de.belnoza.common.R.color.belnoza_line, storeImageView.getContext())),
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                DiagnosticLog
                                        .error(throwable, "custom store suggestion store logo");
                            }
                        });
    }

    @Override
    public void unbind(FrameLayout frameLayout) {
        if (providerLogoDisposable != null) {
            providerLogoDisposable.dispose();
        }
        // Removing the click listener stops a recycled view from reporting this row's store.
        frameLayout.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // The listener is stored without a null check, so it must be non-null before any click
        // reaches this row.
        listener.providerSelected(provider);
    }
}
