/*
 * Renders the frequently added stores as one list item. bind inflates a store_list_entry row into
 * the LinearLayout for each store. Each row gets its name, a signup button when a SignupConfig
 * matches the store, a click listener carrying the store id, and a logo load. All logo
 * subscriptions from one bind are collected in a CompositeSubscription, which unbind cancels
 * before it detaches the row listeners and removes the rows. The section index is the star, shared
 * with the section header.
 */
package de.belnoza.ui.cards.add;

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
import de.belnoza.ui.parts.StoreLogoChipDrawable;
import de.belnoza.util.rx.CrashlyticsLogAction;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

class StoreListEntryFrequentlyAddedStoresListModel extends EpoxyModel<LinearLayout> implements SectionIndex {

    private final LogoService logoService;
    private final StoreSelectedListener storeSelectedListener;
    private final List<Store> frequentlyAddedStores;
    /**
     * Null until the first bind; each bind replaces it with a fresh composite because unbind
     * cancels the previous one.
     */
    private CompositeSubscription subscriptions;
    private final List<SignupConfig> signupConfigs;
    private final SignupSelectedListener signupListener;

    StoreListEntryFrequentlyAddedStoresListModel(long storeId, List<Store> frequentlyAddedStores, List<SignupConfig> signupConfigs, LogoService logoService, StoreSelectedListener storeSelectedListener, SignupSelectedListener signupListener) {
        super(storeId);
        this.subscriptions = null;
        this.frequentlyAddedStores = frequentlyAddedStores;
        this.logoService = logoService;
        this.storeSelectedListener = storeSelectedListener;
        this.signupConfigs = signupConfigs;
        this.signupListener = signupListener;
    }

    @Override
    public void bind(@NonNull LinearLayout layout) {
        // Rows are rebuilt from scratch; without this, children left from an earlier bind would
        // stack up as duplicates.
        layout.removeAllViews();
        this.subscriptions = new CompositeSubscription();
        for (final Store store : frequentlyAddedStores) {
            // attachToRoot is false, so inflate returns the row itself, which is set up and then
            // added explicitly with addView.
            View entryView = LayoutInflater.from(layout.getContext()).inflate(R.layout.store_list_entry, layout, false);
            final ImageView storeLogoView = (ImageView) entryView.findViewById(R.id.store_list_entry_icon);
            TextView storeTextView = (TextView) entryView.findViewById(R.id.store_list_entry_text);
            AppCompatButton signupButton = (AppCompatButton) entryView.findViewById(R.id.store_list_entry_sign_up_button);

            final SignupConfig config = getSignupConfig(store);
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

            // Each row gets its own listener object holding that row's store id, so a click
            // reports the right store.
            entryView.setOnClickListener(new StoreClickedListener(store.getId(), storeSelectedListener));

            storeTextView.setText(store.getName());
            layout.addView(entryView);

            // Uses the logo service's fallback variant; any error goes to the named Crashlytics
            // action instead of the row.
            Subscription logoSub = logoService.getStoreLogoWithFallback(StoreLogoRequest.forStore(store))
                    .b(Schedulers.c())
                    .a(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            StoreLogoChipDrawable logo = new StoreLogoChipDrawable(bitmap, storeLogoView.getContext());
                            storeLogoView.setImageDrawable(logo);
                        }
                    }, CrashlyticsLogAction.createWithName("Select store list frequently added store logo sub").build());
            subscriptions.a(logoSub);
        }
    }

    @Nullable
    private SignupConfig getSignupConfig(Store store) {
        // Linear scan that returns the first config whose provider id equals the store id as a
        // string, e.g. store id 42 matches provider id "42"; null when none matches, which hides
        // the button.
        for (SignupConfig config : signupConfigs) {
            if (config.getProviderId().equals(store.getId().toString())) {
                return config;
            }
        }
        return null;
    }

    @Override
    public void unbind(LinearLayout view) {
        if (this.subscriptions != null) {
            this.subscriptions.unsubscribe();
        }
        // Walks the rows from last to first, clearing their click listeners before removeAllViews
        // drops them.
        for (int i = view.getChildCount() - 1; i >= 0; i--) {
            View child = view.getChildAt(i);
            child.setOnClickListener(null);
        }
        view.removeAllViews();
    }

    @Override
    protected int getDefaultLayout() {
        // The container layout; bind fills it with rows and the model is typed to a LinearLayout,
        // so its root must be one.
        return R.layout.store_list_entry_frequently_added_stores_ab_test;
    }

    @NonNull
    @Override
    public String getSectionIndex() {
        // Same star index as the section header, so this block groups with it.
        return "★";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StoreListEntryFrequentlyAddedStoresListModel)) return false;
        if (!super.equals(o)) return false;

        StoreListEntryFrequentlyAddedStoresListModel that = (StoreListEntryFrequentlyAddedStoresListModel) o;

        // With no store list, only the other model's store list is compared and the signup configs
        // are not.
        if (frequentlyAddedStores == null) return that.frequentlyAddedStores == null;
        if (!frequentlyAddedStores.equals(that.frequentlyAddedStores))
            return false;
        return signupConfigs != null ? signupConfigs.equals(that.signupConfigs) : that.signupConfigs == null;

    }

    @Override
    public int hashCode() {
        // Example: a base hash of 5 gives 155, then the store list hash is added, and the config
        // hash only when the store list is non-null, matching equals.
        int result = super.hashCode() * 31;
        if (frequentlyAddedStores != null) {
            result += frequentlyAddedStores.hashCode();
            if (signupConfigs != null) {
                result += signupConfigs.hashCode();
            }
        }
        return result;
    }

    /**
     * Non-static inner class, so each instance also keeps a reference to the enclosing model.
     */
    private class StoreClickedListener implements View.OnClickListener {
        private Long storeId;
        private StoreSelectedListener storeSelectedListener;

        StoreClickedListener(Long storeId, StoreSelectedListener storeSelectedListener) {
            this.storeId = storeId;
            this.storeSelectedListener = storeSelectedListener;
        }

        @Override
        public void onClick(View v) {
            // The boxed Long is unboxed for the long parameter of storeSelected.
            storeSelectedListener.storeSelected(storeId);
        }
    }
}
