/*
 * Renders Offer items as cards in a RecyclerView. onCreateViewHolder inflates the card layout and
 * colors its new-offer ribbon once per holder; onBindViewHolder fills type, title and validity
 * text, shows the ribbon only for offers the state service does not report as opened, points card
 * clicks at the registered listeners and starts loading the splash picture. When the picture
 * arrives, a translucent text background is derived from its dominant color; without a URL a fixed
 * translucent black is used. The services are held as avs wrappers and fetched with get() at each
 * use.
 */
package de.belnoza.ui.parts.recycler_view.renderers.offer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.image_loader.ImageLoaderOptions;
import de.belnoza.services.offers.OfferFormatter;
import de.belnoza.services.offers.state.OfferStateService;
import de.belnoza.belnoza.R;
import de.belnoza.ui.parts.CropImageView;
import de.belnoza.ui.parts.WrapView;
import de.belnoza.ui.parts.recycler_view.Renderer;
import de.belnoza.util.ScUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.art;
import unnamed.asp;
import unnamed.avs;
import unnamed.bq;
import unnamed.fh;

public class CardOfferListRenderer implements Renderer<CardOfferListRenderer.OfferViewHolder, Offer> {

    /**
     * Color resource id, resolved to a color int against the parent's context when each holder is
     * created.
     */
    private static final int badgeColor = R.color.badge;
    private final avs<ImageLoader> imageLoader;
    private final avs<OfferStateService> stateService;
    private final avs<OfferFormatter> offerFormatter;
    /**
     * Notified in registration order; registering the same listener twice makes it fire twice per
     * click.
     */
    private List<OnOfferClickedListener> listeners = new ArrayList<>();

    public CardOfferListRenderer(avs<ImageLoader> imageLoader,
                                 avs<OfferStateService> stateService,
                                 avs<OfferFormatter> offerFormatter) {
        this.imageLoader = imageLoader;
        this.stateService = stateService;
        this.offerFormatter = offerFormatter;
    }

    public void addOnOfferClickedListener(OnOfferClickedListener listener) {
        listeners.add(listener);
    }

    @Override
    public Class<Offer> getSupportedType() {
        return Offer.class;
    }

    @Override
    public boolean hasSameContent(Offer oldOffer, Offer newOffer) {
        // Beyond the id, content equality compares title, validity range, splash picture and
        // splash banner; type and opened state are not compared.
        return isSameResource(oldOffer, newOffer)
                && ScUtils.equalsSave(oldOffer.getTitle(), newOffer.getTitle())
                && ScUtils.equalsSave(oldOffer.getValidFrom(), newOffer.getValidFrom())
                && ScUtils.equalsSave(oldOffer.getValidUntil(), newOffer.getValidUntil())
                && ScUtils.equalsSave(oldOffer.getSplashPic(), newOffer.getSplashPic())
                && ScUtils.equalsSave(oldOffer.getSplashBanner(), newOffer.getSplashBanner());
    }

    @Override
    public boolean isSameResource(Offer oldOffer, Offer newOffer) {
        // The old offer's id must be non-null, since equals is called on it.
        return oldOffer.getId().equals(newOffer.getId());
    }

    @Override
    public void onBindViewHolder(final OfferViewHolder holder, final Offer offer) {
        if (offer == null) {
            return;
        }
        holder.type.setText(offer.getType().getDescriptionStringId());
        holder.title.setText(offer.getTitle());
        String validity = offerFormatter.get().createValidityString(offer);
        holder.validity.setText(validity);
        // The click listener is replaced on every bind so a recycled card reports the offer it now
        // shows; holder.itemView is passed as the shared view.
        holder.offercard.setOnClickListener((view) -> notifyListeners(offer, holder.itemView));
        // Both branches set visibility because a recycled holder may still carry the previous
        // offer's ribbon state.
        if (this.stateService.get().isOpened(offer)) {
            holder.newRibbon.setVisibility(View.GONE);
        } else {
            holder.newRibbon.setVisibility(View.VISIBLE);
        }
        // Also reached with an empty URL, which clears the picture a recycled holder may still
        // show.
        loadSplashPic(offer.getSplashPic().getUrl(), holder);
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.provider_offer_list_entry, parent, false);
        final OfferViewHolder holder = new OfferViewHolder(view);

        // The offset is set once per holder here rather than on each bind.
        holder.splashPic.setOffset(0, 0);

        WrapView ribbonFold = view.findViewById(R.id.ribbonFold);
        TextView ribbonText = view.findViewById(R.id.ribbonText);
        // One badge color goes to both the ribbon label and its fold so they match.
        int badge = ContextCompat.getColor(parent.getContext(), badgeColor);
        ribbonText.setBackgroundColor(badge);
        ribbonFold.setColor(badge);

        return holder;
    }

    /**
     * Runs at click time, so it sees every listener registered by then, including ones added after
     * binding.
     */
    private void notifyListeners(Offer offer, View itemView) {
        for (OnOfferClickedListener listener : listeners) {
            listener.offerClicked(offer, itemView);
        }
    }

    /**
     * An empty or null url returns without loading, after clearing the image view and resetting the
     * text background.
     */
    private void loadSplashPic(String url, final OfferViewHolder holder) {
        if (TextUtils.isEmpty(url)) {
            imageLoader.get().cancelDisplayTask(holder.splashPic);
            holder.splashPic.setImageDrawable(null);
            holder.textLayout.setBackgroundColor(bq.c(Color.BLACK, 200));
            return;
        }
        imageLoader.get().displayImage(url, holder.splashPic, ImageLoaderOptions.OFFER_SPLASH,
                new asp() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, art failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // darken the image's main color by its luminance and use it as a translucent text background
                        fh palette = fh.a(loadedImage).a();
                        int dominantColor = palette.b(palette.a(Color.BLACK));

                        int transparent = (int) (255D * bq.a(dominantColor));
                        int transparentBlack = bq.c(Color.BLACK, transparent);

                        int withBackGround = bq.a(transparentBlack, dominantColor);

                        int transparentOverlay = bq.c(withBackGround, 200);
                        holder.textLayout.setBackgroundColor(transparentOverlay);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
    }

    /**
     * Static holder whose package-private fields are assigned by the binding class in the same
     * package.
     */
    public static class OfferViewHolder extends RecyclerView.ViewHolder {

        @BindView
        TextView title;
        @BindView
        TextView validity;
        @BindView
        TextView type;
        @BindView
        View textLayout;
        @BindView
        CropImageView splashPic;
        @BindView
        View newRibbon;

        @BindView
        CardView offercard;

        public OfferViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * sharedView receives the card's root item view.
     */
    public interface OnOfferClickedListener {
        void offerClicked(Offer offer, View sharedView);
    }
}
