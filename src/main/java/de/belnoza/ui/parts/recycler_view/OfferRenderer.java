/*
 * Fills offer list rows: onCreateViewHolder inflates a row and binds its views, and
 * onBindViewHolder writes the offer's type, title, validity text and new ribbon, then starts
 * loading its splash picture. The row's text background is tinted from the loaded bitmap's palette
 * once loading completes. OfferStateService, obtained lazily, decides both the ribbon and whether
 * the validity line shows the date range or the redeem time. Row clicks go to the registered
 * OnOfferClickedListeners in registration order.
 */
package de.belnoza.ui.parts.recycler_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import dagger.Lazy;

import de.belnoza.R;
import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.dagger.ObjectGraph;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.image_loader.ImageLoaderOptions;
import de.belnoza.services.offers.state.OfferStateService;
import de.belnoza.ui.parts.CropImageView;
import de.belnoza.util.DateTimeHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.LoadingFailure;
import unnamed.LoadingListener;

/**
 * renders the entries in the offers list
 */
public class OfferRenderer implements Renderer<OfferRenderer.OfferViewHolder, Offer> {

    /**
     * A listener added twice is called twice per click.
     */
    private List<OnOfferClickedListener> listeners = new ArrayList<>();

    private Context ctx;

    @Inject ImageLoader imageLoader;
    @Inject Lazy<OfferStateService> stateService;

    public OfferRenderer(Context ctx) {
        this.ctx = ctx;
        // Injects this renderer through the graph reached from ctx; the bind methods read both
        // @Inject fields, so this has to happen before the renderer is used.
        ObjectGraph.inject(ctx, this);
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(2130903182, parent, false);

        OfferViewHolder vh = new OfferViewHolder(itemView);
        // The crop offset is set once per holder, at zero on both axes, and is not touched again
        // on rebind.
        vh.splashPic.setOffset(0f, 0f);
        return vh;
    }

    @Override
    public void onBindViewHolder(final OfferViewHolder holder, final Offer offer) {

        // A null offer returns before any view is touched, so the holder keeps whatever an earlier
        // bind put in it.
        if (offer == null) return;

        holder.type.setText(offer.getType().getDescriptionStringId());
        holder.title.setText(offer.getTitle());

        String validity = createValidityString(offer);
        holder.validity.setText(validity);

        // Each bind sets a new listener, replacing the one from the holder's previous offer, so a
        // click reports the offer bound last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyListeners(offer, holder.itemView);
            }
        });

        if (stateService.get().isOpened(offer))
            holder.newRibbon.setVisibility(View.GONE);
        else
            holder.newRibbon.setVisibility(View.VISIBLE);

        loadSplashPic(offer.getSplashPic().getUrl(), holder);

    }

    @Override
    public Class<Offer> getSupportedType() {
        return Offer.class;
    }

    public void addOnOfferClickedListener(OnOfferClickedListener listener) {
        this.listeners.add(listener);
    }

    final void notifyListeners(Offer offer, View viewThatWasClicked) {
        for (OnOfferClickedListener listener : listeners) {
            listener.offerClicked(offer, viewThatWasClicked);
        }
    }

    private String createValidityString(Offer offer) {
        String validity = "";

        // A missing start or end date yields an empty string, which clears the field even for
        // redeemed offers.
        if (TextUtils.isEmpty(offer.getValidFrom()) || TextUtils.isEmpty(offer.getValidUntil())) {
            return validity;
        }

        if (!stateService.get().isRedeemed(offer)) {
            validity = DateTimeHelper.createValidityString(offer.getValidFrom(), offer.getValidUntil(), ctx);
        } else {
            // Redeemed offers show a formatted resource string filled with the redeem time instead
            // of the validity range.
            validity = String.format(ctx.getString(2131296400),
                    DateTimeHelper.getDayMonthTimeDateFromMillis(ctx, stateService.get().getRedeemTime(offer)));
        }

        return validity;
    }

    private void loadSplashPic(String url, final OfferViewHolder holder) {

        // With no URL, any display task on this recycled view is cancelled, the image is cleared
        // and the text background falls back to black at alpha 200.
        if (TextUtils.isEmpty(url)) {
            imageLoader.cancelDisplayTask(holder.splashPic);
            holder.splashPic.setImageDrawable(null);
            holder.textLayout.setBackgroundColor(ColorUtils.setAlphaComponent(Color.BLACK, 200));
            return;
        }

        // Only onLoadingComplete does work; after a failure or cancel the text background keeps
        // the colour from an earlier bind.
        imageLoader.displayImage(url, holder.splashPic, ImageLoaderOptions.OFFER_SPLASH, new LoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, LoadingFailure loadingFailure) {
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                Palette.Builder paletteBuilder = Palette.from(loadedImage);
                Palette palette = paletteBuilder.generate();

                int darkMutedColor = Color.BLACK;
                // Prefers the dark muted swatch, then the muted one, then black when the palette
                // has neither.
                darkMutedColor = palette.getDarkMutedColor(palette.getMutedColor(darkMutedColor));

                // black with an alpha that grows with the luminance of the muted color
                int baseColor = Color.BLACK;
                // calculateLuminance returns 0 to 1, so a muted colour of luminance 0.2 gives
                // alpha 51, while pure black gives 0 and stays unchanged after compositing.
                int targetAlpha = (int) (255 * ColorUtils.calculateLuminance(darkMutedColor));
                baseColor = ColorUtils.setAlphaComponent(baseColor, targetAlpha);

                // compute the overlay color
                darkMutedColor = ColorUtils.compositeColors(baseColor, darkMutedColor);

                // apply the overlay color with the given alpha
                darkMutedColor = ColorUtils.setAlphaComponent(darkMutedColor, 200);

                holder.textLayout.setBackgroundColor(darkMutedColor);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });

    }

    /**
     * ButterKnife.inject in the constructor assigns all six fields from itemView, so they are
     * usable as soon as the holder exists.
     */
    public static class OfferViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.offer_item_type) TextView type;
        @InjectView(R.id.offer_item_title) TextView title;
        @InjectView(R.id.offer_item_validity) TextView validity;
        @InjectView(R.id.offer_item_title_background_layout) View textLayout;
        @InjectView(R.id.offer_item_image) CropImageView splashPic;
        @InjectView(R.id.offer_item_new_ribbon) ImageView newRibbon;

        public OfferViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

    }

    public interface OnOfferClickedListener {
        public void offerClicked(Offer clickedOffer, View viewThatWasClicked);
    }

}
