/*
 * An Epoxy row variant that inflates one store_list_entry view per store directly into the row's
 * LinearLayout, with no RecyclerView. For each store, bind sets the name and adds a click listener
 * that reports the store id. It also starts a logo load on a background scheduler, with results
 * delivered on the main thread and wrapped in a StoreLogoChipDrawable. Each subscription goes into
 * a SubscriptionBag created in that bind. unbind can then cancel pending loads, clear the click
 * listeners and remove all child views. bind adds views without clearing first, so each bind has
 * to be matched by an unbind before the layout is bound again.
 */
package de.belnoza.ui.cards.add;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;

import de.belnoza.greendomain.Store;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.pictures.StoreLogoRequest;
import de.belnoza.belnoza.R;
import de.belnoza.ui.parts.StoreLogoChipDrawable;
import de.belnoza.util.rx.CrashlyticsLogAction;

import java.util.List;

import rx.Subscription;

import unnamed.BackgroundSchedulers;
import unnamed.SubscriptionBag;
import unnamed.UiSchedulers;
import unnamed.ValueAction;

public class StoreListEntryFrequentlyAddedStoresModelABTest extends EpoxyModel<LinearLayout> implements SectionIndex {

    private List<Store> frequentlyAddedStores;
    private LogoService logoService;
    /**
     * Null until the first bind, so an unbind that comes before any bind skips the unsubscribe.
     */
    private SubscriptionBag subscriptions = null;
    private StoreSelectedListener storeSelectedListener;

    public StoreListEntryFrequentlyAddedStoresModelABTest(long id, List<Store> frequentlyAddedStores, LogoService logoService, StoreSelectedListener storeSelectedListener) {
        super(id);
        this.frequentlyAddedStores = frequentlyAddedStores;
        this.logoService = logoService;
        this.storeSelectedListener = storeSelectedListener;
    }

    @Override
    public void bind(LinearLayout linearLayout) {
        // A new bag per bind means unbind cancels only the subscriptions started by the latest
        // bind.
        subscriptions = new SubscriptionBag();
        for (final Store store : frequentlyAddedStores) {
            // The view is inflated with attachToRoot false and then added by hand, so it gets
            // layout params from linearLayout but is attached exactly once.
            View v = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.store_list_entry, linearLayout, false);
            final ImageView storeLogoView = (ImageView) v.findViewById(R.id.store_list_entry_icon);
            final TextView storeName = (TextView) v.findViewById(R.id.store_list_entry_text);

            // The store id is read when the view is built, so a click reports the store this view
            // was made for.
            v.setOnClickListener(new StoreClickedListener(store.getId(), storeSelectedListener));

            storeName.setText(store.getName());
            linearLayout.addView(v);

            // Loads the logo on a background scheduler and delivers it on the main thread. Errors
            // go to the action built from CrashlyticsLogAction instead of the success callback.
            Subscription subscription = logoService.getStoreLogoWithFallback(new StoreLogoRequest(store.getLogoTag(), store.getName()))
                    .subscribeOn(BackgroundSchedulers.background())
                    .observeOn(UiSchedulers.mainThread())
                    .subscribe(
                            new ValueAction<Bitmap>() {
                                @Override
                                public void call(final Bitmap bitmap) {
                                    // Runs on the main thread because of observeOn, so touching
                                    // storeLogoView here is allowed. Each loop pass captures its
                                    // own final storeLogoView, so the logo lands in the matching
                                    // entry.
                                    StoreLogoChipDrawable storeLogoChipDrawable = new StoreLogoChipDrawable(bitmap, storeLogoView.getContext());
                                    storeLogoView.setImageDrawable(storeLogoChipDrawable);
                                }
                            },
                            CrashlyticsLogAction
                                    .createWithName("Select store list frequently added store logo sub")
                                    .build()
                    );
            subscriptions.add(subscription);
        }
    }



    @Override
    public void unbind(LinearLayout linearLayout) {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        // Clears each child's click listener before removal, so the detached views drop their
        // references to StoreClickedListener and storeSelectedListener.
        for (int i = linearLayout.getChildCount() - 1; i >= 0; i--) {
            View v = linearLayout.getChildAt(i);
            v.setOnClickListener(null);
        }
        // Leaves the layout empty, so the next bind does not stack a second set of store entries
        // on top of the old ones.
        linearLayout.removeAllViews();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.store_list_entry_frequently_added_stores_ab_test;
    }


    /**
     * reports a clicked store to the listener
     */
    private class StoreClickedListener implements View.OnClickListener {

        private Long storeId;
        private StoreSelectedListener storeSelectedListener;

        public StoreClickedListener(Long storeId, StoreSelectedListener storeSelectedListener) {
            this.storeId = storeId;
            this.storeSelectedListener = storeSelectedListener;
        }

        @Override
        public void onClick(View v) {
            // Passes on the store id captured at construction, whichever view was clicked.
            storeSelectedListener.storeSelected(storeId);
        }
    }

    @NonNull
    @Override
    public String getSectionIndex() {
        return "\u2605";
    }
}
