/*
 * Renders offer entries in a RecyclerView through the Renderer contract. onCreateViewHolder
 * inflates the entry layout and tints its ribbon; onBindViewHolder resolves the lazy services and
 * hands them to the holder's bindModel. bindModel fills the texts, picks and loads the splash and
 * provider images, toggles the new ribbon, and makes featured entries span the full grid width.
 * Clicks travel from the holder's offerClicked to notifyOfferClicked and on to every registered
 * listener. Holders are inner instances, so they share the renderer's listener list and
 * StoreManager.
 */
package de.belnoza.ui.parts.recycler_view.renderers.offer;

import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import dagger.Lazy;

import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.communication.dto.offers.PicDescriptor;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.image_loader.ImageLoaderOptions;
import de.belnoza.services.logging.Lg;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.belnoza.R;
import de.belnoza.ui.parts.FixedHeightToWidthRatioImageView;
import de.belnoza.ui.parts.WrapView;
import de.belnoza.ui.parts.recycler_view.Renderer;
import de.belnoza.util.ScUtils;

import java.util.ArrayList;
import java.util.List;

public class OfferListEntryRenderer implements Renderer<OfferListEntryRenderer.OfferViewHolder, OfferListEntry> {

    /**
     * Receives the clicked entry and the view that was tapped.
     */
    public interface OfferInteractionListener {
        void onOfferClicked(OfferListEntry entry, View tapped);
    }

    // upper bound for the height-to-width ratio of splash images
    private static final Double MAX_RATIO = 1.618;
    /**
     * Lazy wrappers defer creating the services until the first bind; storeManager is only
     * resolved when a numeric provider id needs a store lookup.
     */
    private final Lazy<LogoService> storeLogoService;
    private final Lazy<ImageLoader> imageLoader;
    private final Lazy<StoreManager> storeManager;

    /**
     * Duplicates are allowed, so a listener added twice is notified twice per click.
     */
    private List<OfferInteractionListener> listeners;

    public OfferListEntryRenderer(Lazy<LogoService> storeLogoService,
                                  Lazy<ImageLoader> imageLoader,
                                  Lazy<StoreManager> storeManager) {
        this.listeners = new ArrayList<>();
        this.storeLogoService = storeLogoService;
        this.imageLoader = imageLoader;
        this.storeManager = storeManager;
    }

    public void addListener(OfferInteractionListener listener) {
        listeners.add(listener);
    }

    @Override
    public Class<OfferListEntry> getSupportedType() {
        return OfferListEntry.class;
    }

    @Override
    public boolean hasSameContent(OfferListEntry left, OfferListEntry right) {
        // isSameResource runs first, so the other fields are only compared for entries with the
        // same offer id. Title and type are not compared, so a change to either alone counts as
        // the same content.
        return isSameResource(left, right)
                && left.getOffer().getUrl().equals(right.getOffer().getUrl())
                && ScUtils.equalsSave(left.getValidity(), right.getValidity())
                && left.isOpened() == right.isOpened()
                && left.isFeatured() == right.isFeatured();
    }

    @Override
    public boolean isSameResource(OfferListEntry left, OfferListEntry right) {
        // Identity is the offer id compared with equals, so a null id on the left entry throws a
        // NullPointerException.
        return left.getOffer().getId().equals(right.getOffer().getId());
    }

    @Override
    public void onBindViewHolder(OfferViewHolder viewHolder, OfferListEntry model) {
        // The services are fetched from their Lazy holders on every bind and passed in, because
        // the holder keeps no reference to them.
        viewHolder.bindModel(model, imageLoader.get(), storeLogoService.get());
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.offer_list_entry, parent, false);
        WrapView wv = (WrapView) itemView.findViewById(R.id.ribbonFold);
        TextView tx = (TextView) itemView.findViewById(R.id.ribbonText);
        // The same badge color goes on the ribbon text background and on the fold view, so both
        // parts of the ribbon match.
        int color = ContextCompat.getColor(parent.getContext(), R.color.badge);
        tx.setBackgroundColor(color);
        wv.setColor(color);
        return new OfferViewHolder(itemView);
    }

    /**
     * The entry and the tapped view go to each listener in the order they were added.
     */
    public void notifyOfferClicked(OfferListEntry entry, int position, View tapped) {
        for (OfferInteractionListener listener : listeners) {
            listener.onOfferClicked(entry, tapped);
        }
    }

    /**
     * Non-static so offerClicked can reach the enclosing renderer's notifyOfferClicked.
     */
    public class OfferViewHolder extends RecyclerView.ViewHolder {

        View layout;

        TextView title;
        TextView validity;
        TextView type;
        ImageView providerIcon;
        ImageView pic;
        ProgressBar progress;
        View newRibbon;

        /**
         * Remembered at bind time so a click reports the entry currently shown, even after the
         * holder has been recycled.
         */
        OfferListEntry entry;

        public OfferViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindModel(OfferListEntry entry, ImageLoader imageLoader, LogoService logoService) {
            this.entry = entry;
            Offer offer = entry.getOffer();

            // A recycled holder may still have loads running from its previous entry; cancelling
            // them stops an old image from landing on this item.
            imageLoader.cancelDisplayTask(providerIcon);
            imageLoader.cancelDisplayTask(pic);

            PicDescriptor splashPic = offer.getSplashPic();
            // A featured entry shows its splash banner when one exists; otherwise, and for every
            // non-featured entry, the regular splash picture is used.
            if (entry.isFeatured() && offer.getSplashBanner() != null) {
                splashPic = offer.getSplashBanner();
            }
            String url = splashPic.getUrl();

            // When the URL is empty, the height ratio is left unchanged and no load is started.
            if (!"".equals(url)) {
                // The height-to-width ratio is capped at MAX_RATIO. For example, width 600 and
                // height 400 give 0.667, while width 400 and height 1000 give 2.5, which is cut to
                // 1.618. A width of 0 gives infinity, which is also capped.
                double ratio = Math.min(((splashPic.getHeight() * 1.0) / (splashPic.getWidth() * 1.0)), MAX_RATIO);
                Lg.d("W:" + splashPic.getHeight() + " H:" + splashPic.getWidth() + "Ratio: " + ratio);
                // The ratio only takes effect when the layout supplies the fixed-ratio image view;
                // any other ImageView keeps its own sizing.
                if (pic instanceof FixedHeightToWidthRatioImageView) {
                    ((FixedHeightToWidthRatioImageView) pic).setHeightRatio(ratio);
                }
                Lg.d("Loading url: " + url);
                imageLoader.displayImage(url, pic, ImageLoaderOptions.OFFER_SPLASH);
            }

            // The type is a string resource id, so the displayed label is localized.
            type.setText(offer.getType().getDescriptionStringId());
            title.setText(offer.getTitle());

            validity.setText(entry.getValidity());

            // The provider icon is chosen in order: the provider's own logo URL, then a logo
            // looked up by a numeric provider id, then the placeholder.
            if (offer.getIssuingProvider() != null
                    && !TextUtils.isEmpty(offer.getIssuingProvider().getLogo().getUrl())) {
                String alternativeLogoSet = offer.getIssuingProvider().getLogo().getUrl();
                Lg.d("alternative logo set: >" + alternativeLogoSet + "<");
                imageLoader.displayImage(alternativeLogoSet, providerIcon);
            } else if (offer.getIssuingProvider() != null
                    && offer.getIssuingProvider().getId() != null
                    && TextUtils.isDigitsOnly(offer.getIssuingProvider().getId())) {
                // The numeric id is parsed to a long, its store is fetched from StoreManager, and
                // that store's logo tag is used to get the bitmap from LogoService.
                Bitmap bitmap = (Bitmap) logoService.getLogoByTagSingle(storeManager.get()
                        .getById(Long.parseLong(offer.getIssuingProvider().getId())).getLogoTag()).b().a();
                providerIcon.setImageBitmap(bitmap);
            } else {
                Bitmap bitmap = (Bitmap) logoService.getPlaceholderLogoSingle().b().a();
                providerIcon.setImageBitmap(bitmap);
            }

            // Unopened entries show the new ribbon and opened ones hide it. Both branches are
            // needed because a recycled holder may still show the state of its previous entry.
            if (entry.isOpened()) {
                newRibbon.setVisibility(View.GONE);
            } else {
                newRibbon.setVisibility(View.VISIBLE);
            }

            ((StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams()).setFullSpan(entry.isFeatured());
        }

        /**
         * Called by the debounced listener that the ViewBinder installs on the root layout.
         */
        public void offerClicked(View tapped) {
            // This can be RecyclerView.NO_POSITION when the item is being removed; it is passed on
            // unchanged.
            int adapterPosition = getAdapterPosition();
            notifyOfferClicked(entry, adapterPosition, tapped);
            // The ribbon is hidden right away on tap. A later bind sets it again from the entry's
            // opened flag.
            newRibbon.setVisibility(View.GONE);
        }
    }
}
