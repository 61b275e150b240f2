/*
 * Shows a list of offers as rows with splash picture, type, title, validity text, provider logo,
 * favorite toggle and a new ribbon, while holding one featured offer apart as a banner. updateData
 * replaces the list, caches each offer's validity text by URL, picks the banner and takes it out
 * of the list, then sortAndNotify puts favored offers first and orders the rest by sort weight.
 * getView reads the shared list and the validity cache, loads images through the lazily injected
 * ImageLoader, and hands favorite and row clicks to the OfferListInteractionListener.
 */
package de.belnoza.ui.main.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.etsy.android.grid.util.DynamicHeightImageView;

import dagger.Lazy;

import de.belnoza.R;
import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.dagger.ObjectGraph;
import de.belnoza.persistence.manager.BitmapBlobHelper;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.image_loader.ImageLoaderOptions;
import de.belnoza.services.logging.Lg;
import de.belnoza.services.offers.state.OfferStateService;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.state.StateService;
import de.belnoza.util.DateTimeHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class OfferListAdapter extends ArrayAdapter<Offer> {

    /**
     * Upper bound for a splash picture's height-to-width ratio, so tall pictures are capped
     * instead of stretching the row.
     */
    private static final Double MAX_RATIO = 1.618;
    @Inject
    Lazy<StoreLogoService> storeLogoService;
    @Inject
    Lazy<StateService> stateService;
    @Inject
    Lazy<OfferStateService> offerStateService;
    @Inject
    Lazy<ImageLoader> imageLoader;
    private int layoutResource;
    private final LayoutInflater inflater;
    private Context ctx;
    /**
     * Same list instance handed to the ArrayAdapter superclass, so changes here and the
     * superclass's clear, remove and getItem act on one list.
     */
    private List<Offer> offers = new ArrayList<>();
    /**
     * Validity text per offer URL, built in the constructor or updateData rather than on every
     * getView; offers sharing a URL share one entry.
     */
    private HashMap<String,String> validities = new HashMap<>();
    /**
     * The featured offer, kept outside the list; null when the last data had none.
     */
    private Offer bannerOffer;
    OfferListInteractionListener interactionListener;

    public OfferListAdapter(Context context, int resource,
                            List<Offer> offers, LayoutInflater inflater, OfferListInteractionListener interactionListener) {

        super(context, resource, offers);
        ctx = context;
        layoutResource = resource;
        this.offers = offers;
        this.inflater = inflater;
        this.interactionListener = interactionListener;

        // Must run before the loop below, because createValidityString calls offerStateService.
        ObjectGraph.inject(context, this);
        for (Offer offer : offers) {
            validities.put(offer.getUrl(), createValidityString(offer));
        }
    }

    @Override
    public boolean isEmpty() {
        // A banner alone counts as content, so the list is not reported empty when only a featured
        // offer exists.
        return bannerOffer == null && super.isEmpty();
    }

    private String getString(int id) { return ctx.getString(id); }

    /**
     * Returns empty text unless both dates are set; otherwise a validity range for an unredeemed
     * offer, or the redeemed-before text filled with the redeem time.
     */
    private String createValidityString(Offer offer) {
        return !TextUtils.isEmpty(offer.getValidFrom()) && !TextUtils.isEmpty(offer.getValidUntil()) ?
                !offerStateService.get().isRedeemed(offer) ?
                    DateTimeHelper.createValidityString(offer.getValidFrom(), offer.getValidUntil(), ctx) :
                    String.format(getString(R.string.offer_redeemed_before), DateTimeHelper.getDayMonthTimeDateFromMillis(ctx, offerStateService.get().getRedeemTime(offer))) : "";
    }

    @Override
    public void clear() {
        this.validities.clear();
        super.clear();
    }

    @Override
    public void remove(Offer offer) {
        // Drops the cached validity so the cache follows the list.
        this.validities.remove(offer.getUrl());
        super.remove(offer);
    }

    public void sortAndNotify() {
        // favored offers first, then by sort weight
        Collections.sort(this.offers, new Comparator<Offer>() {
            @Override
            public int compare(Offer lhs, Offer rhs) {
                // Boolean order puts false before true, so comparing rhs to lhs sorts favored
                // first: lhs favored and rhs not gives false.compareTo(true) = -1, placing lhs
                // ahead; ties fall to ascending sort weight.
                Integer comp = (Boolean.valueOf(offerStateService.get().isFavored(rhs))).compareTo(offerStateService.get().isFavored(lhs));
                comp = comp == 0 ?
                        lhs.getOfferListConfig().getSortWeight().compareTo(rhs.getOfferListConfig().getSortWeight()) :
                        comp;
                return comp;
            }
        });
        this.notifyDataSetChanged();
    }

    public void updateData(List<Offer> offers) {
        this.offers.clear();
        // Reset so a banner from earlier data does not survive when the new data has no featured
        // offer.
        bannerOffer = null;
        this.offers.addAll(offers);
        for (Offer offer : this.offers) {
            this.validities.put(offer.getUrl(), createValidityString(offer));

            // With several featured offers the last one becomes the banner, and only that one is
            // removed below; the others stay in the list.
            if (offer.getOfferListConfig().isFeatured()) {
                bannerOffer = offer;
            }
        }
        this.offers.remove(bannerOffer);
        sortAndNotify();
    }

    public Offer getBannerOffer() {
        return bannerOffer;
    }

    @Override
    public Offer getItem(int i) {
        return super.getItem(i);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
            // A recycled row may still have image loads pending for its previous offer; cancelling
            // them keeps those images from landing in this row.
            imageLoader.get().cancelDisplayTask(holder.providerIcon);
            imageLoader.get().cancelDisplayTask(holder.splashPic);
        } else {
            convertView = inflater.inflate(layoutResource, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        final Offer offer = this.offers.get(position);

        if (offerStateService.get().isFavored(offer)){
            holder.favorite.setImageResource(R.drawable.ic_favorite);
        } else {
            holder.favorite.setImageResource(R.drawable.ic_favorite_border);
        }
        holder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageView favIcon = (ImageView) view.findViewById(R.id.offer_favorite);
                interactionListener.offerFavoriteClicked(offer, favIcon);
            }
        });
        if (offer != null){
            String url = offer.getSplashPic().getUrl();
            if (!"".equals(url)){
                // Height over width, capped: a picture 400 wide and 800 high gives 2.0, cut to
                // 1.618, while 800 wide and 400 high gives 0.5.
                double ratio = Math.min(((offer.getSplashPic().getHeight() * 1.0) / (offer.getSplashPic().getWidth() * 1.0)), MAX_RATIO);
                Lg.d("W:"+offer.getSplashPic().getHeight()+ " H:"+offer.getSplashPic().getWidth()+"Ratio: " + ratio);
                if (holder.splashPic instanceof DynamicHeightImageView){
                    ((DynamicHeightImageView) holder.splashPic).setHeightRatio(ratio);
                }
                Lg.d("Loading url: " + url);
                imageLoader.get().displayImage(url, holder.splashPic, ImageLoaderOptions.OFFER_SPLASH);
            } else {
                // Clears the picture left over from a recycled row.
                holder.splashPic.setImageDrawable(null);
            }

            holder.type.setText(offer.getType().getDescriptionStringId());
            holder.title.setText(offer.getTitle());
            // Read from the cache filled by the constructor and updateData, not recomputed here.
            String validity = this.validities.get(offer.getUrl());
            holder.validity.setText(validity);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener gets a one-based position; the ribbon is hidden at once in this
                    // row, while on later binds it follows stateService again.
                    interactionListener.offerClicked(position + 1, getItem(position), view);
                    holder.newRibbon.setVisibility(View.GONE);
                }
            });


            // The logo comes from the first case that applies: a logo URL loaded by the image
            // loader, else a stored logo looked up by a digits-only provider id, else the custom
            // logo.
            if (offer.getIssuingProvider() != null && !TextUtils.isEmpty(offer.getIssuingProvider().getLogo().getUrl())) {
                String logoUrl = offer.getIssuingProvider().getLogo().getUrl();
                Lg.d("alternative logo set: >"+logoUrl+"<");
                imageLoader.get().displayImage(logoUrl, holder.providerIcon);

            } else if (offer.getIssuingProvider() != null && offer.getIssuingProvider().getId() != null && TextUtils.isDigitsOnly(offer.getIssuingProvider().getId())) {
                Bitmap bitmap = BitmapBlobHelper.convertBLOB2Bitmap(this.storeLogoService.get().getStoreLogo(Long.parseLong(offer.getIssuingProvider().getId())));
                holder.providerIcon.setImageBitmap(bitmap);

            } else{
                Bitmap bitmap = BitmapBlobHelper.convertBLOB2Bitmap(this.storeLogoService.get().getCustomLogo());
                holder.providerIcon.setImageBitmap(bitmap);
            }

            // The ribbon shows until the offer has the OPENED state.
            if (stateService.get().checkState(offer,StateService.StateType.OPENED)) {
                holder.newRibbon.setVisibility(View.GONE);
            } else {
                holder.newRibbon.setVisibility(View.VISIBLE);
            }

        }


        return convertView;
    }

    /**
     * Callbacks for the host screen: offerFavoriteClicked gets the tapped favorite icon,
     * offerClicked the one-based position, the offer and the row view.
     */
    public interface OfferListInteractionListener {
        public void offerFavoriteClicked(Offer offer, ImageView favIcon);

        public void offerClicked(int i, Offer item, View view);
    }

    /**
     * Kept in the row's tag so recycled rows skip view lookups; ButterKnife.inject fills each
     * field from its view id.
     */
    static class ViewHolder {
        @InjectView(R.id.offer_title) TextView title;
        @InjectView(R.id.offer_validity) TextView validity;
        @InjectView(R.id.offer_type) TextView type;
        @InjectView(R.id.offer_suer_icon) ImageView providerIcon;
        @InjectView(R.id.offer_splashpic) ImageView splashPic;
        @InjectView(R.id.offer_pic_progress) ProgressBar progress;
        @InjectView(R.id.offer_favorite) ImageView favorite;
        @InjectView(R.id.offer_new_ribbon) ImageView newRibbon;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
