/*
 * Epoxy list model for a clickable store tile. On bind, the frame becomes the click target and the
 * logo Single is subscribed to, with the bitmap wrapped in a StoreLogoChipDrawable. On unbind,
 * that subscription is cancelled and the click listener is cleared. A click reports this model's
 * id to the supplied listener.
 */
package de.belnoza.ui.cards.add;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.epoxy.EpoxyModel;

import de.belnoza.belnoza.R;
import de.belnoza.ui.parts.StoreLogoChipDrawable;
import de.belnoza.util.rx.CrashlyticsLogAction;

import rx.Single;
import rx.Subscription;
import rx.functions.Action1;

public class FrequentlyAddedStoreModel extends EpoxyModel<FrameLayout> implements View.OnClickListener {

    private StoreSelectedListener listener;

    private Single<Bitmap> storeLogo;
    /**
     * Kept so that unbind can cancel a logo load that is still pending. Each bind overwrites it.
     */
    private Subscription storeLogoSubscription;

    public FrequentlyAddedStoreModel(long id, Single<Bitmap> storeLogo, StoreSelectedListener listener) {
        // The id passed here is the value id() returns in onClick.
        super(id);
        this.storeLogo = storeLogo;
        this.listener = listener;
    }

    @Override
    public void bind(FrameLayout frameLayout) {
        // The bound layout must contain a view with id store_logo, and the cast assumes that view
        // is an ImageView.
        final ImageView storeIcon = (ImageView) frameLayout.findViewById(R.id.store_logo);

        frameLayout.setOnClickListener(this);

        // Passing an error action means a failed logo load goes to the logging action built here,
        // instead of to subscribe's missing-onError path.
        storeLogoSubscription = storeLogo
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        StoreLogoChipDrawable storeLogoChipDrawable =
                                new StoreLogoChipDrawable(bitmap, storeIcon.getContext());

                        storeIcon.setImageDrawable(storeLogoChipDrawable);
                    }
                }, CrashlyticsLogAction
                        .createWithName("custom store suggestion store logo").build());
    }

    @Override
    public void unbind(FrameLayout frameLayout) {
        // Guards against unbind running when no bind has set the subscription.
        if (storeLogoSubscription != null) {
            storeLogoSubscription.unsubscribe();
        }
        // Clearing the listener stops a recycled view from reporting this model's id after it is
        // unbound.
        frameLayout.setOnClickListener(null);
    }


    @Override
    protected int getDefaultLayout() {
        return R.layout.store_list_entry_frequently_added_stores_entry;
    }

    @Override
    public void onClick(View v) {
        // Reports the id given at construction, not anything read from the clicked view.
        listener.storeSelected(id());
    }
}
