/*
 * Renders the frequently added stores section of the store list as one Epoxy model, whose
 * LinearLayout gets one inflated row per store. Each row shows the store name. It shows a sign-up
 * button when a signup config's provider id matches the store id, and it loads the logo on a
 * background scheduler and applies it on the main thread. Logo subscriptions go into a group
 * created on bind and cancelled on unbind, which also detaches row click listeners and removes the
 * rows. equals and hashCode cover the store and config lists, so Epoxy diffing rebinds the section
 * when either changes.
 */
package de.belnoza.ui.cards.stores.models;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;

import de.belnoza.greendomain.Store;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.pictures.StoreLogoRequest;
import de.belnoza.services.signup.model.config.SignupConfig;
import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.add.SectionIndex;
import de.belnoza.ui.cards.stores.listener.SignupSelectedListener;
import de.belnoza.ui.cards.stores.listener.StoreSelectionListener;
import de.belnoza.ui.parts.StoreLogoChipDrawable;
import de.belnoza.util.rx.RxCrashlytics;

import java.util.List;

import rx.Subscription;

import unnamed.BackgroundSchedulers;
import unnamed.MainThreadSchedulers;
import unnamed.ResultAction;
import unnamed.SubscriptionGroup;

public class StoreListEntryFrequentlyAddedStoresListModel extends EpoxyModel<LinearLayout> implements SectionIndex {


    /**
     * Rows follow the order of this list; an empty list binds an empty container.
     */
    private final List<Store> frequentlyAddedStores;
    /**
     * Searched linearly for each store; the first config whose provider id matches wins.
     */
    private final List<SignupConfig> signupConfigs;
    private final LogoService logoService;
    private final StoreSelectionListener storeSelectedListener;
    private final SignupSelectedListener signupListener;

    /**
     * Null until the first bind, then replaced on every bind.
     */
    private SubscriptionGroup subscriptions = null;

    public StoreListEntryFrequentlyAddedStoresListModel(long id, List<Store> frequentlyAddedStores,
                                                        List<SignupConfig> signupConfigs, LogoService logoService,
                                                        StoreSelectionListener storeSelectedListener,
                                                        SignupSelectedListener signupListener) {
        super(id);
        this.frequentlyAddedStores = frequentlyAddedStores;
        this.logoService = logoService;
        this.storeSelectedListener = storeSelectedListener;
        this.signupConfigs = signupConfigs;
        this.signupListener = signupListener;
    }

    @Override
    public void bind(@NonNull LinearLayout container) {
        // Drops rows from an earlier bind so rebinding the same container doesn't duplicate
        // entries.
        container.removeAllViews();
        // A new group per bind, because unbind unsubscribes the previous one.
        subscriptions = new SubscriptionGroup();
        for (Store store : frequentlyAddedStores) {
            // Inflated without attaching, so the row is configured first and then added explicitly
            // below.
            View storeEntry = LayoutInflater.from(container.getContext()).inflate(R.layout.store_list_entry, container, false);
            final ImageView storeLogoView = (ImageView) storeEntry.findViewById(R.id.store_list_entry_icon);
            final TextView titleView = (TextView) storeEntry.findViewById(R.id.store_list_entry_text);
            AppCompatButton signupButton = (AppCompatButton) storeEntry.findViewById(R.id.store_list_entry_sign_up_button);
            // Looked up per store, so the cost grows with the number of stores times the number of
            // configs.
            final SignupConfig config = getSignupConfig(store);
            // The button is shown only with a matching config; otherwise it is GONE and takes no
            // space in the row.
            if (config != null) {
                signupButton.setVisibility(View.VISIBLE);
                signupButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        signupListener.signupSelected(config.getSignupId());
                    }
                });
            } else {
                signupButton.setVisibility(View.GONE);
            }
            // Each row carries its own store id, so a tap reports the store the row was built for,
            // with true as the second argument.
            storeEntry.setOnClickListener(new StoreClickedListener(store.getId(), storeSelectedListener));
            titleView.setText(store.getName());
            container.addView(storeEntry);

            // The logo is fetched on the background scheduler and set on the main thread, where
            // views may be changed; errors go to the named reporting action instead of the result
            // callback.
            Subscription subscription = logoService.getStoreLogoWithFallback(StoreLogoRequest.forStore(store))
                    .subscribeOn(BackgroundSchedulers.background()).observeOn(MainThreadSchedulers.mainThread())
                    .subscribe(new ResultAction<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            StoreLogoChipDrawable logoChipDrawable = new StoreLogoChipDrawable(bitmap, storeLogoView.getContext());
                            storeLogoView.setImageDrawable(logoChipDrawable);
                        }
                    }, RxCrashlytics
                            .createWithName("Select store list frequently added store logo sub")
                            .buildAction());
            // Kept so unbind can cancel logo loads that are still pending before the rows are
            // removed.
            subscriptions.add(subscription);
        }
    }

    @Nullable
    private SignupConfig getSignupConfig(Store store) {
        SignupConfig config = null;
        for (SignupConfig c : signupConfigs) {
            if (c.getProviderId().equals(store.getId().toString())) {
                config = c;
                break;
            }
        }
        return config;
    }

    @Override
    public void unbind(LinearLayout container) {
        // Guards an unbind that comes before any bind.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        // Removes each row's click listener before the rows are dropped, so detached rows no
        // longer hold the listeners.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            container.getChildAt(i).setOnClickListener(null);
        }
        container.removeAllViews();
    }

    @Override
    protected int getDefaultLayout() {
        // Layout Epoxy inflates as the container that bind fills.
        return R.layout.store_list_entry_frequently_added_stores_ab_test;
    }

    private class StoreClickedListener implements View.OnClickListener {

        private Long storeId;
        private StoreSelectionListener storeSelectedListener;

        StoreClickedListener(Long storeId, StoreSelectionListener storeSelectedListener) {
            this.storeId = storeId;
            this.storeSelectedListener = storeSelectedListener;
        }

        @Override
        public void onClick(View v) {
            storeSelectedListener.storeSelected(storeId, true);
        }
    }

    @Override
    @NonNull
    public String getSectionIndex() {
        // A fixed star label puts the whole section under a single index entry.
        return "★";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StoreListEntryFrequentlyAddedStoresListModel)) return false;
        // super.equals adds the base model's fields, such as the id.
        if (!super.equals(o)) return false;

        StoreListEntryFrequentlyAddedStoresListModel that = (StoreListEntryFrequentlyAddedStoresListModel) o;

        if (frequentlyAddedStores != null ? !frequentlyAddedStores.equals(that.frequentlyAddedStores) : that.frequentlyAddedStores != null)
            return false;
        // signup configs are only compared when there are stores
        if (frequentlyAddedStores == null) return true;
        // Reached only when both store lists are non-null and equal; then the config lists decide.
        return signupConfigs != null ? signupConfigs.equals(that.signupConfigs) : that.signupConfigs == null;

    }

    @Override
    public int hashCode() {
        // The base hash is scaled by 31 and the list hashes are added; configs count only when the
        // store list is non-null, matching equals.
        int result = super.hashCode() * 31;
        if (frequentlyAddedStores != null) {
            result += frequentlyAddedStores.hashCode();
            if (signupConfigs != null) {
                result += signupConfigs.hashCode();
            }
        }
        return result;
    }
}
