/*
 * Shows the front and back photos of the current loyalty card and lets the user open or capture
 * them. While the fragment is resumed it holds one subscription. That subscription combines the
 * front and back picture streams from CardPicService, reads them on the IO scheduler and renders
 * each update on the main thread, and onPause disposes it. A tap on either image asks the service
 * whether that side has a stored picture. After a short delay it opens the capture activity when
 * there is none, or the display activity with a shared-element transition when there is one.
 */
package de.belnoza.ui.cards.detail.fragments.info;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import dagger.Lazy;

import de.belnoza.common.monads.Optional;
import de.belnoza.dagger.BaseComponent;
import de.belnoza.services.action_hint.ActionHintService;
import de.belnoza.services.cardpic.CardPicService;
import de.belnoza.services.priderel.LoyaltyCardPlus;
import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.detail.fragments.CardDetailBaseFragment;
import de.belnoza.util.transitions.helper.TransitionBuilder;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

public class CardPicCardFragment extends CardDetailBaseFragment {

    @Inject
    CardPicService picService;
    @Inject
    Lazy<ActionHintService> actionHintService;

    /**
     * ButterKnife fills these in onCreateView, so they are null before that; the tap handlers are
     * bound to the two image views.
     */
    @BindView(
            R.id.card_pic_back_button)
    Button cardBackButton;
    @BindView(
            R.id.card_pic_front_button)
    Button cardFrontButton;
    @BindView(
            R.id.card_pic_back)
    ImageView cardBackPic;
    @BindView(
            R.id.card_pic_front)
    ImageView cardFrontPic;

    /**
     * Null until a resume finds a card. onPause disposes it, and disposing one that is already
     * disposed does nothing.
     */
    private Disposable viewStateSubscription;

    @Override
    public void inject(BaseComponent baseComponent) {
        baseComponent.inject(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.card_pic_card_fragment, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Styled before the card check, so the buttons get the accent colour even when no card is
        // loaded.
        cardFrontButton.setTextColor(styleProvider.getAccentedTextColorForWhiteBg());
        cardBackButton.setTextColor(styleProvider.getAccentedTextColorForWhiteBg());

        LoyaltyCardPlus card = dataProvider.getCard();
        // Without a card no subscription starts, and the image views keep whatever the layout
        // defines.
        if (card == null) {
            return;
        }

        // defer postpones the picService calls until subscription, so with subscribeOn they run on
        // the IO scheduler and not on the main thread. An error is logged through Timber and ends
        // the stream until the next resume.
        viewStateSubscription = Flowable.defer(() -> setupViewStateSubscription(card))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateUi, Timber::e);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewStateSubscription != null) {
            viewStateSubscription.dispose();
        }
    }

    private Flowable<ViewState> setupViewStateSubscription(
            LoyaltyCardPlus card) {

        // combineLatest emits nothing until both streams have emitted once, then emits a new
        // ViewState whenever either side emits; updateUi treats a null bitmap as no picture.
        return Flowable.combineLatest(
                picService.getFrontPic(card),
                picService.getBackPic(card),
                (frontPic, backPic) -> new ViewState(
                        frontPic.getValue(),
                        backPic.getValue()));
    }

    private void updateUi(ViewState viewState) {
        Timber.d("CardPicCardFragment: viewState: front: " + (viewState.getCardPicFront() != null) + ", back: " + (viewState.getCardPicBack() != null));
        // clearColorFilter undoes the accent tint set by the placeholder branch; otherwise a photo
        // arriving after a placeholder would stay tinted.
        if (viewState.getCardPicFront() != null) {
            cardFrontPic.clearColorFilter();
            cardFrontPic.setImageBitmap(viewState.getCardPicFront());
        }
        else {
            cardFrontPic.setImageResource(R.drawable.no_card_pic_pic);
            cardFrontPic.setColorFilter(styleProvider.getAccentedTextColorForWhiteBg());
        }

        if (viewState.getCardPicBack() != null) {
            cardBackPic.clearColorFilter();
            cardBackPic.setImageBitmap(viewState.getCardPicBack());
        }
        else {
            cardBackPic.setImageResource(R.drawable.no_card_pic_pic);
            cardBackPic.setColorFilter(styleProvider.getAccentedTextColorForWhiteBg());
        }
    }

    @OnClick(
            R.id.card_pic_back)
    protected void cardBackClicked() {
        cardClicked(false, cardBackPic);
    }

    @OnClick(
            R.id.card_pic_front)
    protected void cardFrontClicked() {
        cardClicked(true, cardFrontPic);
    }

    private void cardClicked(boolean hasFront, View sourceView) {
        LoyaltyCardPlus card = dataProvider.getCard();
        if (card == null) {
            return;
        }

        // Blocks the calling thread until the chosen side's stream emits its first Optional; a
        // present value means a stored picture exists.
        Boolean hasMediaPic = (hasFront ? picService.getFrontPic(card) : picService.getBackPic(card)).map(Optional::isPresent).blockingFirst();

        // Built on every tap but used only by the branch that opens the display activity.
        Bundle bundle = TransitionBuilder.from(getActivity())
                .addStatusAndNavigationBar()
                .add(R.id.action_bar_card_image, "header")
                .add(R.id.action_bar_title, "toolbar")
                .add(R.id.drop_shadow_actionbar, "drop_shadow_actionbar")
                .add(sourceView, hasFront ? "card_pic_front" : "card_pic_back")
                .doRobinFallbackFrom(sourceView)
                .buildBundle();

        // No stored picture yet: open the capture screen, otherwise show the stored picture
        if (!hasMediaPic) {
            // The capture path gets no shared elements, only the fallback animation from the
            // tapped view.
            final Bundle noTransitionBundle = TransitionBuilder.from(getActivity())
                    .doRobinFallbackFrom(sourceView)
                    .buildBundle();
            final Intent intent = new Intent(getActivity(), CardPicActivity.class);
            // Both target activities receive the card as its raw path under the same CARD_IDENTITY
            // key.
            intent.putExtra("CARD_IDENTITY", card.getLoyaltyCard().getPath()
                    .toRawPath());
            intent.putExtra(CardPicActivity.Companion.getINTENT_KEY_SHOW_FRONT_PIC(), hasFront);
            startDelayed(intent, noTransitionBundle, 100);
        }
        else {
            final Intent intent = new Intent(getActivity(), DisplayCardPicActivity.class);
            intent.putExtra("CARD_IDENTITY", card.getLoyaltyCard().getPath()
                    .toRawPath());
            intent.putExtra("SHOW_FRONT", hasFront);

            startDelayed(intent, bundle, 100);
        }
    }

    @Deprecated
    private void startDelayed(final Intent intent, final Bundle bundle, long postDelayed) {
        getView().postDelayed(
                () -> {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        ActivityCompat.startActivity(activity, intent, bundle);
                    }
                },
                postDelayed);
    }

    /**
     * Immutable pair of the two bitmaps from one combineLatest emission; either may be null.
     */
    private class ViewState {

        private final Bitmap cardPicFront;
        private final Bitmap cardPicBack;

        public ViewState(
                Bitmap cardPicFront,
                Bitmap cardPicBack) {

            this.cardPicFront = cardPicFront;
            this.cardPicBack = cardPicBack;
        }

        public Bitmap getCardPicFront() {
            return cardPicFront;
        }

        public Bitmap getCardPicBack() {
            return cardPicBack;
        }
    }
}
