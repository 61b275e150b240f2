/*
 * Adapts a list of offers to RecyclerView rows. The constructor injects the services and
 * precomputes a validity text per offer, keyed by offer URL. updateData refills the same list and
 * recomputes that map, and onBindViewHolder reads the cached text instead of building it again.
 * Binding also loads the splash image, shows the type and title, hides the new-ribbon for offers
 * already opened, and forwards row taps to the listener.
 */
package de.belnoza.ui.offers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import dagger.Lazy;

import de.belnoza.R;
import de.belnoza.communication.dto.offers.MetaOffer;
import de.belnoza.dagger.ObjectGraph;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.image_loader.ImageLoaderOptions;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.state.StateService;
import de.belnoza.services.state.StateService.StateType;
import de.belnoza.util.DateTimeHelper;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class OfferRecycleViewAdapter extends RecyclerView.Adapter<OfferRecycleViewAdapter.ViewHolder> {

    @Inject
    Lazy<OfferManager> offerManager;
    @Inject
    Lazy<StateService> stateService;
    @Inject
    Lazy<StoreLogoService> storeLogoService;
    @Inject
    ImageLoader imageLoader;


    List<MetaOffer> offers;
    /**
     * Maps each offer URL to its display text; offers sharing a URL share one entry, holding the
     * last text computed.
     */
    private HashMap<String, String> validities = new HashMap<>();
    /**
     * Receives row clicks; the activity passes itself.
     */
    OfferListInteractionListener listener;
    private Context ctx;

    public OfferRecycleViewAdapter(Context ctx, List<MetaOffer> offers, OfferListInteractionListener listener) {
        this.offers = offers;
        this.ctx = ctx;
        this.listener = listener;
        // Injection must come before the loop, because createValidityString uses offerManager.
        ObjectGraph.inject(ctx, this);
        for (MetaOffer offer : offers) {
            validities.put(offer.getUrl(), createValidityString(offer));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_list_item_v2, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MetaOffer offer = offers.get(position);
        if (offer != null) {
            String url = offer.getSplash_pic().getUrl();
            // An empty URL skips loading and leaves the splash view as it was.
            if (!"".equals(url)) {
                imageLoader.displayImage(url, holder.splashPic, ImageLoaderOptions.OFFER_SPLASH);
            }
            holder.type.setText(offer.getOfferType().getDescriptionStringId());
            holder.title.setText(offer.getTitle());
            String validityString = validities.get(offer.getUrl());
            holder.validity.setText(validityString);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is encoded as a negative one-based value, e.g. row 0 sends -1 and
                // row 3 sends -4.
                listener.offerClicked(-1 * (position + 1), offers.get(position), v);
            }
        });

        // A row shows the ribbon until the offer has the OPENED state; the check runs on every
        // bind, so a rebound row reflects the current state.
        if (stateService.get().checkState(offer, StateType.OPENED)) {
            holder.newRibbon.setVisibility(View.GONE);
        } else {
            holder.newRibbon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    /**
     * The incoming items are copied into the existing list object rather than replacing the
     * reference, so the list given to the constructor changes too; callers must still notify the
     * adapter.
     */
    public void updateData(List<MetaOffer> data) {
        offers.clear();
        offers.addAll(data);
        validities.clear();
        for (MetaOffer offer : offers) {
            validities.put(offer.getUrl(), createValidityString(offer));
        }
    }

    private String createValidityString(MetaOffer offer) {
        String validString;
        // Both dates must be non-empty, or the row gets an empty text; a redeemed offer shows its
        // redeem time instead of the validity range.
        if (!TextUtils.isEmpty(offer.getValid_from()) && !TextUtils.isEmpty(offer.getValid_until())) {
            if (!offerManager.get().isRedeemed(offer)) {
                validString = DateTimeHelper.createValidityString(offer.getValid_from(), offer.getValid_until(), ctx);
            } else {
                long redeemTime = offerManager.get().getRedeemTime(offer);
                validString = String.format(ctx.getString(R.string.arg_redeemed), DateTimeHelper.getDayMonthTimeDateFromMillis(ctx, redeemTime));
            }
        } else {
            validString = "";
        }
        return validString;
    }

    public interface OfferListInteractionListener {
        public void offerClicked(int position, MetaOffer offer, View view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.title)
        TextView title;

        //date
        @InjectView(R.id.validity)
        TextView validity;

        //type
        @InjectView(R.id.type)
        TextView type;

        //heart and favored
        @InjectView(R.id.heart)
        ImageView heart;
        /**
         * Both fields bind the same heart view.
         */
        @InjectView(R.id.heart)
        ImageView favorite;

        @InjectView(R.id.provider_icon)
        ImageView providerIcon;

        @InjectView(R.id.splash_pic)
        ImageView splashPic;

        @InjectView(R.id.progress)
        ProgressBar progress;

        @InjectView(R.id.new_ribbon)
        ImageView newRibbon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }


    }
}
