/*
 * Shows one offer page as a plain image with an optional title and shop button. On resume it reads
 * the offer from the host DisplayOfferActivity, picks the page by the pageNumber argument, starts
 * the image load and sets the title and button. onPause cancels a pending load. A click on the
 * button, wired through OfferPageFragment_ViewBinding, logs a deep-link event and opens the
 * button's URL.
 */
package de.belnoza.ui.offers.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.belnoza.base.BaseFragment;
import de.belnoza.communication.dto.offers.OfferButton;
import de.belnoza.communication.dto.offers.OfferPage;
import de.belnoza.communication.dto.offers.detailed.CatalogOffer;
import de.belnoza.dagger.BaseComponent;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.events.DeepLinkClickedEvent;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.belnoza.R;
import de.belnoza.ui.offers.multipage.DisplayOfferActivity;
import de.belnoza.util.ImageLoaderProgressHelper;

import unnamed.DiagnosticLog;
import unnamed.Lazy;

public class OfferPageFragment extends BaseFragment {

    @BindView(R.id.display_offer_page_image)
    ImageView imageView;
    @BindView(R.id.display_offer_page_image_progress)
    ProgressBar progress;
    @BindView(R.id.display_offer_page_image_text)
    AppCompatTextView imageText;
    @BindView(R.id.offer_button)
    AppCompatButton shopButton;
    @BindView(R.id.offer_webshop_layout_divider)
    View shopDivider;

    /**
     * Package-private so OfferPageFragment_MembersInjector can assign it.
     */
    ImageLoader imageLoader;

    Lazy<Analytics> analytics;

    private CatalogOffer offer;
    private OfferPage page;

    @Override
    public void inject(BaseComponent component) {
        component.inject(this);
    }

    /**
     * Stores only the offer id and page number; the offer itself is read from the host activity on
     * resume.
     */
    public static OfferPageFragment newInstance(CatalogOffer offer, int pageNumber) {
        OfferPageFragment fragment = new OfferPageFragment();

        Bundle args = new Bundle();
        args.putString("offerId", offer.getId());
        args.putInt("pageNumber", pageNumber);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        super.onCreateView(inflater, container, state);
        View rootView = inflater.inflate(R.layout.offer_page_fragment, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        Bundle args = getArguments();
        args.getString("offerId");
        // Page index into the offer's pages; a value outside the list makes get throw below.
        int pageNumber = args.getInt("pageNumber");

        // read data form offer
        this.offer = ((DisplayOfferActivity) getActivity()).getOffer();
        // Assumes the host is a DisplayOfferActivity; page is kept for openOfferClicked.
        this.page = offer.getPages().get(pageNumber);

        // load image
        DiagnosticLog.debug("Load image for page: " + page);
        imageLoader.displayImage(page.getPic_url(), imageView, new ImageLoaderProgressHelper(progress, 2000L));

        // show title if set
        if (page.getTitle() != null) {
            imageText.setVisibility(View.VISIBLE);
            imageText.setText(page.getTitle());
        } else {
            imageText.setVisibility(View.GONE);
        }

        // configure button
        OfferButton button = page.getButton();
        // With a button the divider is shown and the label falls back to R.string.jump_to_webshop
        // when the page gives no text; without one only the divider is hidden.
        if (button != null) {
            DiagnosticLog.debug("affiliate url: " + button.getUrl());
            shopDivider.setVisibility(View.VISIBLE);
            if (button.getText() != null) {
                shopButton.setText(button.getText());
            } else {
                shopButton.setText(R.string.jump_to_webshop);
            }

        } else {
            shopDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels any load still pending for imageView; the next onResume starts a new one.
        imageLoader.cancelDisplayTask(imageView);
    }

    /**
     * Does nothing when the page has no button; otherwise the URL string is tracked with the offer
     * and page before the VIEW intent starts.
     */
    @OnClick(R.id.offer_button)
    public void openOfferClicked() {
        if (page.getButton() != null) {
            // track and launch URL
            Uri url = page.getButton().getUrl();
            analytics.get().trigger(new DeepLinkClickedEvent(offer, page, url.toString()));
            Intent myIntent = new Intent(Intent.ACTION_VIEW, url);
            startActivity(myIntent);
        }
    }


    /**
     * Host contract that returns the offer being shown.
     */
    public interface OfferDataProvider {
        CatalogOffer getOffer();
    }

}
