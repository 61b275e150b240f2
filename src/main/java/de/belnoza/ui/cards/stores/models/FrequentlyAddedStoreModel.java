/*
 * List entry for one frequently added store. bind hands the storeLogo Single a callback that wraps
 * the emitted bitmap in a StoreLogoChipDrawable on the store_logo image view. It also passes a
 * CrashlyticsLogAction named for this entry for errors. unbind cancels that subscription and
 * clears the click listener, so a reused view gets no late logo or clicks from an earlier entry.
 * Clicks report the model id to the listener.
 */
package de.belnoza.ui.cards.stores.models;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.epoxy.f;

import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.stores.listener.StoreSelectedListener;
import de.belnoza.ui.parts.StoreLogoChipDrawable;
import de.belnoza.util.rx.CrashlyticsLogAction;

import rx.Single;
import rx.l;

import unnamed.aga;

public class FrequentlyAddedStoreModel extends f<FrameLayout> implements View.OnClickListener {
    private StoreSelectedListener listener;
    private l storeLogoSubscription;
    private Single<Bitmap> storeLogo;

    /**
     * The id goes to the superclass and comes back through id() in onClick.
     */
    public FrequentlyAddedStoreModel(long id, Single<Bitmap> storeLogo, StoreSelectedListener listener) {
        super(id);
        this.storeLogo = storeLogo;
        this.listener = listener;
    }

    public void bind(FrameLayout view) {
        final ImageView storeIcon = (ImageView) view.findViewById(R.id.store_logo);
        view.setOnClickListener(this);
        this.storeLogoSubscription = this.storeLogo.a(new aga<Bitmap>() {
            public void call(Bitmap bitmap) {
                storeIcon.setImageDrawable(new StoreLogoChipDrawable(bitmap, storeIcon.getContext()));
            }
        }, CrashlyticsLogAction.createWithName("custom store suggestion store logo").build());
    }

    public void unbind(FrameLayout view) {
        // This is null if unbind runs before any bind.
        if (this.storeLogoSubscription != null) {
            this.storeLogoSubscription.unsubscribe();
        }
        view.setOnClickListener(null);
    }

    protected int getDefaultLayout() {
        return R.layout.store_list_entry_frequently_added_stores_entry;
    }

    public void onClick(View view) {
        // Reports the id that was given to the constructor.
        this.listener.storeSelected(id());
    }
}
