/*
 * Shows one side of a card's photo on a full screen, with the card's colors. onCreate reads the
 * SHOW_FRONT extra, styles the bars, and passes control to ActivityCompat.b if the card or
 * provider is missing. Otherwise it fires an analytics event, subscribes to the front or back
 * picture flow and shows the bitmap with rounded corners, finishing when the bitmap is null or the
 * flow fails. The side chosen in onCreate also decides which picture the delete dialog removes.
 * onDestroy calls y_ on the kept subscription.
 */
package de.belnoza.ui.cards.detail.fragments.info;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import de.belnoza.common.data.WrappedProvider;
import de.belnoza.common.monads.Optional;
import de.belnoza.dagger.BaseComponent;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.events.CardPhotoDisplayedEvent;
import de.belnoza.services.cardlinkedcoupons.AlreLinService;
import de.belnoza.services.cardlinkedcoupons.AlreLinState;
import de.belnoza.services.cardpic.CardPicService;
import de.belnoza.services.priderel.LoyaltyCardPlus;
import de.belnoza.services.points.PointsService;
import de.belnoza.services.points.PointsState;
import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.CardStyledActivity;
import de.belnoza.ui.parts.RotatedImageView;
import de.belnoza.util.design.ImageViewHelper;
import de.belnoza.util.transitions.helper.TransitionSetupHelper;

import unnamed.avs;
import unnamed.bak;
import unnamed.bbj;
import unnamed.bbm;
import unnamed.bkg;
import unnamed.cgk;

public class DisplayCardPicActivity extends CardStyledActivity {

    /**
     * Boolean extra read in onCreate; when the intent lacks it the front side is shown.
     */
    public static final String INTENT_KEY_SHOW_FRONT_PIC = "SHOW_FRONT";

    @BindView
    RotatedImageView picView;
    @BindView
    Toolbar toolbar;
    @BindView
    View header;

    /**
     * cardPicService is used directly, while the three avs fields are read with get() at the point
     * of use in onCreate.
     */
    CardPicService cardPicService;
    avs<Analytics> analytics;
    avs<PointsService> pointsAPIService;
    avs<AlreLinService> alreLinService;

    /**
     * Stays null when onCreate takes the missing card or provider branch, which is why onDestroy
     * checks it.
     */
    private bbm getPicSubscription;
    /**
     * Set once in onCreate and read again by the delete dialog, so the photo removed is the one on
     * screen.
     */
    boolean showingFront;

    @Override
    public void inject(BaseComponent baseComponent) {
        baseComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_card_pic_screen);
        TransitionSetupHelper transitionHelper = TransitionSetupHelper.forActivity(this);

        transitionHelper
                .checkWindowFlagsAreSet()
                .fixSharedElementTransitionForStatusAndNavigationBar();

        // Default true: an intent with no extra behaves as if it asked for the front.
        showingFront = getIntent().getBooleanExtra(INTENT_KEY_SHOW_FRONT_PIC, true);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.b(true);
        }

        getSupportActionBar().a(new ColorDrawable(getColorPrimary()));
        header.setBackgroundColor(getColorPrimary());
        setStatusBarColor(getColorPrimaryDark());

        final LoyaltyCardPlus card = getCard();
        final WrappedProvider provider = getProvider();

        // Without a card or a provider there is nothing to title or load, so no event is sent and
        // no subscription is made.
        if (card == null || provider == null) {
            ActivityCompat.b(this);

        } else {
            getSupportActionBar().a(provider.getName());

            // Both states are only passed to the CardPhotoDisplayedEvent on the next lines.
            PointsState pointsState = pointsAPIService.get().getPointsStateFeed(card).g().b();
            AlreLinState ccState = alreLinService.get().getAlreLinStateFeed(card).g().b();

            analytics.get().trigger(new CardPhotoDisplayedEvent(card, pointsState, ccState));

            bak<Optional<Bitmap>> picFlow;
            // The picture flow and the transition name are chosen together, e.g. showingFront
            // false gives getBackPic and the name "card_pic_back".
            if (showingFront) {
                picFlow = cardPicService.getFrontPic(card);
                transitionHelper.setTransitionName(picView, "card_pic_front");
            } else {
                picFlow = cardPicService.getBackPic(card);
                transitionHelper.setTransitionName(picView, "card_pic_back");
            }

            // The lambdas refer to the activity through this local to reach picView and finish.
            final DisplayCardPicActivity activity = this;

            getPicSubscription = picFlow.b(bkg.b()).a(bbj.a()).a(value -> {
                Bitmap pic = value.getValue();

                // A null bitmap in the Optional means the card has no picture for that side, and
                // the screen closes instead of showing an empty view.
                if (pic != null) {
                    //round the bitmap's corners before showing it

                    cgk.a("Rounding bitmap. width " + pic.getWidth() + " and height " + pic.getHeight());
                    final Bitmap roundedBitmap = ImageViewHelper.getRoundedCornerBitmap(pic);

                    activity.picView.setImageBitmap(roundedBitmap);
                } else {
                    //card has no picture, close the activity
                    activity.finish();
                }

            }, throwable -> {
                // On any error the throwable is handed to cgk.a and the activity finishes, the
                // same exit as a missing picture.
                cgk.a(throwable);
                activity.finish();
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The check is needed because getPicSubscription is null when onCreate skipped loading.
        if (getPicSubscription != null) {
            getPicSubscription.y_();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.card_pic_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_button_finish:
                ActivityCompat.b(this);
                return true;
            case R.id.menu_button_delete:
                showDeletePhotoDialog();
                return true;
            case android.R.id.home:
                ActivityCompat.b(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        // Every exit path that calls finish, including the missing picture and error cases, runs
        // the return transition helper after super.finish.
        super.finish();

        TransitionSetupHelper.forActivity(this).handleRobinReturnTransitionOnFinish();
    }

    /**
     * Builds a two-button dialog: cancel only dismisses it, while OK removes the side in
     * showingFront, shows a toast, dismisses the dialog and calls ActivityCompat.b.
     */
    private void showDeletePhotoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.a(R.string.card_pic_remove_text);
        builder.b(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.a(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The card is read again at click time rather than captured from onCreate.
                LoyaltyCardPlus card = getCard();

                if (showingFront) {
                    cardPicService.removeFrontPic(card);
                } else {
                    cardPicService.removeBackPic(card);
                }
                Toast.makeText(DisplayCardPicActivity.this, getString(R.string.card_pic_removed), Toast.LENGTH_SHORT).show();

                dialog.dismiss();
                ActivityCompat.b(DisplayCardPicActivity.this);
            }
        });
        builder.c();

    }
}
