/*
 * Shows a flyer offer. When the inherited offer is present, onCreate sets the layout, puts the
 * provider name and logo in the header, records the open with the offer state service, fills the
 * content views, and then reports a display event. The image's height follows the splash picture's
 * aspect ratio, and the image is shifted as the scroll view scrolls. When the offer marks the
 * flyer button visible, it opens the offer's URL with an ACTION_VIEW intent. Services are assigned
 * from outside through inject; view fields carry @BindView.
 */
package de.belnoza.ui.offers.singlepage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import de.belnoza.common.data.WrappedProvider;
import de.belnoza.communication.dto.offers.detailed.FlyerOffer;
import de.belnoza.dagger.BaseComponent;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.events.FlyerDisplayedEvent;
import de.belnoza.services.analytics.events.FlyerRedeemedEvent;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.offers.state.OfferStateService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.stores.ProviderManager;
import de.belnoza.ui.offers.OfferBaseActivity;
import de.belnoza.ui.parts.FixedHeightToWidthRatioImageView;
import de.belnoza.util.ImageLoaderProgressHelper;

import unnamed.DiagnosticLog;
import unnamed.Lazy;
import unnamed.ViewTranslator;

public class DisplayFlyerActivity extends OfferBaseActivity<FlyerOffer> implements ObservableScrollViewCallbacks {

    @BindView
    Toolbar toolbar;
    @BindView
    TextView providerName;
    @BindView
    TextView subtitleView;
    @BindView
    ImageView storeLogo;
    @BindView
    FixedHeightToWidthRatioImageView image;
    @BindView
    ProgressBar progress;
    @BindView
    TextView textView;
    @BindView
    TextView agbTextView;
    @BindView
    Button flyerButton;
    @BindView
    ObservableScrollView scrollView;

    /**
     * Package-private so an injector in this package can assign them directly; this class never
     * sets them itself.
     */
    ImageLoader imageLoader;
    LoyaltyProviderLogoService logoService;
    ProviderManager providerManager;
    OfferStateService offerStateService;
    OfferManager offerManager;
    Lazy<Analytics> analytics;

    /**
     * Where the screen was opened from, read from the intent's SOURCE extra and passed to the
     * display event.
     */
    MixpanelInterface.BrataVexSource source;

    @OnClick
    protected void buttonClicked() {
        // The visibility flag that hides the button in fillUi is checked again here. A null or
        // empty URL also stops the click, so no event is sent and no activity is started.
        if (offer.isButton_visible() && !TextUtils.isEmpty(offer.getButton_url())) {
            // The redeemed event is sent before startActivity, so it is recorded even if no app
            // handles the URL and startActivity throws ActivityNotFoundException.
            analytics.get().trigger(new FlyerRedeemedEvent(offer));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(offer.getButton_url()));
            startActivity(intent);
        }
    }

    @Override
    public void inject(BaseComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // offer comes from OfferBaseActivity and is read after super.onCreate. When it is null,
        // the screen gets no layout and nothing below runs.
        if(offer != null) {
            setContentView(de.belnoza.belnoza.R.layout.display_flyer_screen);
            setSupportActionBar(toolbar);
            getSupportActionBar().b(true);

            // getSerializableExtra returns null when SOURCE is absent, and the cast keeps that
            // null, so the display event can receive a null source.
            source = (MixpanelInterface.BrataVexSource)getIntent().getSerializableExtra("SOURCE");

            //make provider visible in header
            if(offer.getIssuingProvider() != null)
                providerName.setText(offer.getIssuingProvider().getName());

            // A logo URL on the issuing provider wins. The lookup by provider id below runs only
            // when that URL is missing or empty. A null provider skips both branches.
            if(offer.getIssuingProvider() != null && offer.getIssuingProvider().getLogo() != null
                    && !TextUtils.isEmpty(offer.getIssuingProvider().getLogo().getUrl())) {
                String url = offer.getIssuingProvider().getLogo().getUrl();
                DiagnosticLog.log("alternative logo set: >" + url + "<");
                imageLoader.displayImage(url, storeLogo);
            } else
            //only when the provider has numeric id we show the logo
            if(offer.getIssuingProvider() != null
                    && offer.getIssuingProvider().getId() != null
                    && TextUtils.isDigitsOnly(offer.getIssuingProvider().getId())) {
                // For an all-digit id such as 1234, the provider is found through providerManager
                // and its bitmap comes from logoService. An id like abc leaves storeLogo as the
                // layout draws it.
                WrappedProvider p = providerManager.findViaLegacyProviderId(offer.getIssuingProvider().getId()).b().getValue();
                  Bitmap logo = logoService.getLogo(p).d();

                storeLogo.setImageBitmap(logo);
            }

            // The open is recorded and the scroll callbacks are attached before fillUi. The
            // display event goes out last, after the views hold the offer's content.
            offerStateService.trackOpen(offer);
            scrollView.setScrollViewCallbacks(this);
            fillUi();
            analytics.get().trigger(new FlyerDisplayedEvent(offer, source));
        }
    }

    private void fillUi() {
        String flyerImage = offer.getHighres_pic_url();

        // Height over width as doubles: a splash picture 600 high and 400 wide gives 1.5, where
        // int division would give 1. A zero width gives infinity or NaN instead of an exception.
        double ratio = (offer.getSplashPic().getHeight() * 1.0d) / (offer.getSplashPic().getWidth() * 1.0d);
        DiagnosticLog.log("W:" + offer.getSplashPic().getHeight() + " H:" + offer.getSplashPic().getWidth() + "Ratio: " + ratio);
        image.setHeightRatio(ratio);

        // Loads the high-resolution URL into the view whose height ratio was just set, and hands
        // the progress bar to the helper for this load.
        imageLoader.displayImage(flyerImage, image, new ImageLoaderProgressHelper(progress, 2000L));
        // The extended title is preferred; when it is null or empty, the plain title is used.
        if (!TextUtils.isEmpty(offer.getExtended_title())) {
            subtitleView.setText(offer.getExtended_title());
        } else {
            subtitleView.setText(offer.getTitle());
        }

        textView.setText(offer.getText());
        agbTextView.setText(offer.getAgb());

        flyerButton.setText(offer.getButton_text());
        // GONE rather than INVISIBLE takes the button out of the layout, so it uses no space.
        if(offer.isButton_visible()) {
            flyerButton.setVisibility(View.VISIBLE);
        }
        else {
            flyerButton.setVisibility(View.GONE);
        }
    }


    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Moves the image by 70% of the scroll offset: a scrollY of 100 gives 70.0. firstScroll
        // and dragging are ignored.
        ViewTranslator.translateY(image, 0.7f * (float)scrollY);
    }

    /**
     * Required by ObservableScrollViewCallbacks. Only the scroll position is used, so touch start
     * and end do nothing.
     */
    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

}
