/*
 * Renders one store row of the add-card store list. bind fills in the name, shows the signup
 * button only when a signup id exists, wires row and button clicks to the two listeners, and
 * subscribes to the logo Single. unbind cancels that subscription and strips the drawable and
 * listeners, so a recycled row starts blank. equals and hashCode decide when two models count as
 * the same content.
 */
package de.belnoza.ui.cards.add;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;
import com.crashlytics.android.Crashlytics;

import de.belnoza.services.logging.Lg;
import de.belnoza.belnoza.R;
import de.belnoza.ui.parts.StoreLogoChipDrawable;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreEntryModel extends EpoxyModel<RelativeLayout> implements View.OnClickListener, SectionIndex {

    private Single<Bitmap> storeLogo;
    private String storeName;
    private String sectionIndex;
    @Nullable
    private String signUpId;
    private StoreSelectedListener listener;
    private SignupSelectedListener signupSelectedListener;

    /**
     * Set on every bind and cancelled in unbind; a later bind overwrites it, so only the latest
     * subscription is held.
     */
    private Subscription storeLogoSubscription;

    public StoreEntryModel(long storeId, String storeName, Single<Bitmap> storeLogo, @Nullable String signUpId, String sectionIndex, StoreSelectedListener listener,
                           SignupSelectedListener signupSelectedListener) {
        // The store id becomes the model id, which id() later hands to the row click listener.
        super(storeId);
        this.storeName = storeName;
        this.storeLogo = storeLogo;
        this.sectionIndex = sectionIndex;
        this.signUpId = signUpId;
        this.listener = listener;
        this.signupSelectedListener = signupSelectedListener;
    }

    @Override
    public void bind(final RelativeLayout layout) {
        final ImageView storeIcon = (ImageView) layout.findViewById(R.id.store_list_entry_icon);
        AppCompatButton signupButton = (AppCompatButton) layout.findViewById(R.id.store_list_entry_sign_up_button);
        TextView storeNameView = (TextView) layout.findViewById(R.id.store_list_entry_text);

        storeNameView.setText(storeName);

        // A null signUpId hides the button with GONE, so its click handler only fires for stores
        // that have a signup id.
        signupButton.setVisibility(this.signUpId != null ? View.VISIBLE : View.GONE);
        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signupSelectedListener.signupSelected(StoreEntryModel.this.signUpId);
            }
        });

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.storeSelected(id());
            }
        });

        // The callback writes to the storeIcon captured in this bind; unbind cancels the
        // subscription so a late result does not land on a row already rebound to another store.
        storeLogoSubscription = storeLogo
                .b(Schedulers.c())
                .a(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // A null bitmap is only logged; the icon keeps no drawable, as unbind left
                        // it.
                        if (bitmap == null) {
                            Lg.e("store logo was null");
                        } else {
                            StoreLogoChipDrawable logoDrawable = new StoreLogoChipDrawable(bitmap, storeIcon.getContext());
                            storeIcon.setImageDrawable(logoDrawable);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Load failures are reported to Crashlytics and leave the icon empty.
                        Crashlytics.logException(error);
                    }
                });
    }

    @Override
    public void unbind(RelativeLayout view) {
        super.unbind(view);
        if (storeLogoSubscription != null) {
            storeLogoSubscription.unsubscribe();
        }
        ImageView storeIcon = (ImageView) view.findViewById(R.id.store_list_entry_icon);
        Button signup = (Button) view.findViewById(R.id.store_list_entry_sign_up_button);
        // Clearing the drawable and both click listeners keeps a recycled row from showing this
        // store's logo or calling this model's listeners.
        storeIcon.setImageDrawable(null);
        view.setOnClickListener(null);
        signup.setOnClickListener(null);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.store_list_entry;
    }

    /**
     * Equality covers the base model check, the name and the signup id; the logo Single and
     * section index are ignored, so models that differ only there compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        StoreEntryModel that = (StoreEntryModel) o;

        if (!storeName.equals(that.storeName)) return false;
        return signUpId != null ? signUpId.equals(that.signUpId) : that.signUpId == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Uses the same fields as equals, with a null signUpId hashing as 0, so equal models get
        // equal hashes.
        result = 31 * result + storeName.hashCode();
        result = 31 * result + (signUpId != null ? signUpId.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public String getSectionIndex() {
        return sectionIndex;
    }

    public String getStoreName() {
        return storeName;
    }

    /**
     * Same action as the row listener set in bind, for when the model itself is registered as a
     * click listener.
     */
    @Override
    public void onClick(View v) {
        listener.storeSelected(id());
    }
}
