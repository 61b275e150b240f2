/*
 * Shows the offers of one provider in a vertical list. onCreate reads the provider id and
 * action-bar colour from the starting intent, attaches an adapter over an initially empty list and
 * starts a background load. The load fetches the provider's offers and reports their count to
 * analytics; then, on the main thread, it sorts them and hands them to the adapter. The lifecycle
 * methods share updateTask: pausing cancels an unfinished load, resuming restarts a cancelled one,
 * and destruction cancels it with interruption. Tapping an offer hides its ribbon and opens it
 * through OfferOpenHelper.
 */
package de.belnoza.ui.offers;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.NinePatchDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import butterknife.InjectView;

import dagger.Lazy;

import de.belnoza.R;
import de.belnoza.communication.dto.offers.MetaOffer;
import de.belnoza.dagger.BaseActivity;
import de.belnoza.greendomain.Store;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.events.OfferListDisplayedForProviderEvent;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.util.Lg;
import de.belnoza.util.OfferOpenHelper;
import de.belnoza.util.design.BelnozaPaintBucket;
import de.belnoza.util.flurry.FlurryHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import unnamed.yy;
import unnamed.za;
import unnamed.zi;

public class DisplayProviderOffersActivity extends BaseActivity implements OfferRecycleViewAdapter.OfferListInteractionListener {

    /**
     * These are intent extra keys: callers put the provider id under STORE_ID_KEY and the colour
     * int under ACTION_BAR_COLOR_KEY.
     */
    public static String STORE_ID_KEY = "STORE_ID";
    public static String ACTION_BAR_COLOR_KEY = "ACTIONBAR_COLOR";

    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    OfferRecycleViewAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    @InjectView(R.id.action_bar_drop_shadow)
    View actionBarDropShadow;

    @Inject
    Lazy<OfferManager> offerManager;
    @Inject
    Lazy<Analytics> analytics;
    @Inject
    Lazy<FlurryHelper> flurryHelper;
    @Inject
    Lazy<StoreManager> storeManager;

    /**
     * Holds the latest load so the lifecycle methods can cancel or restart it.
     */
    private AsyncTask<Void, Void, List<MetaOffer>> updateTask;
    /**
     * Read from the intent in onCreate; it is -1 when the extra is absent.
     */
    long providerId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_provider_offers);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent starter = getIntent();

        providerId = starter.getLongExtra(STORE_ID_KEY, -1);

        mRecyclerView.setHasFixedSize(false);

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter keeps this same list instance and updateData refills it in place, so it
        // starts empty and is filled when the load completes.
        List<MetaOffer> emptyList = new ArrayList<>();
        mAdapter = new OfferRecycleViewAdapter(this, emptyList, this);
        mRecyclerView.setAdapter(mAdapter);

        updateOfferList();

        //set up action bar
        int color = starter.getIntExtra(ACTION_BAR_COLOR_KEY, -1);

        // The same colour tints the action-bar background and, darkened, the status bar; -1 is
        // passed through unchanged when no colour was given.
        ActionBar ab = getSupportActionBar();

        ab.setBackgroundDrawable(BelnozaPaintBucket.getBlackAlphaDrawable(color));
        // The title is set to blank spaces, so the bar shows no text while the title display stays
        // enabled.
        ab.setTitle("  ");
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayShowTitleEnabled(true);
        setStatusBarColor(BelnozaPaintBucket.createSystemBarDarkColor(color));

        // On API 21 and newer the separate shadow view is hidden.
        if (Build.VERSION.SDK_INT >= 21) {
            actionBarDropShadow.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            // The up arrow enabled in onCreate closes this screen.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void offerClicked(int position, MetaOffer offer, View view) {
        // The view is the clicked card, so only that card's ribbon is looked up and changed.
        final View newRibbon = view.findViewById(R.id.new_ribbon);
        zi propertyAnimator = zi.a(newRibbon, "alpha", new float[]{0f})
                .a(200);
        propertyAnimator.a(new AccelerateInterpolator());
        propertyAnimator.a(new za() {
            @Override
            public void onAnimationEnd(yy animation) {
                super.onAnimationEnd(animation);
                // When this callback ends, the ribbon is also set to GONE so it no longer takes
                // space in the card.
                newRibbon.setVisibility(View.GONE);
            }
        });
        propertyAnimator.a();

        // The click position is not forwarded; the offer is opened with the source label "card"
        // and -1 as its position.
        OfferOpenHelper.open(offer, this, offerManager.get(), flurryHelper.get(), analytics.get(), "card", -1, view);
    }

    /**
     * Called from doInBackground, so the store lookup and the analytics trigger run on the
     * background thread; count is the number of offers fetched, taken before sorting.
     */
    final void reportUsage(int count) {
        final Store storeForId = storeManager.get().getById(providerId);
        analytics.get().trigger(new OfferListDisplayedForProviderEvent(storeForId, count));
    }

    private void updateOfferList() {
        updateTask = new AsyncTask<Void, Void, List<MetaOffer>>() {

            @Override
            protected List<MetaOffer> doInBackground(Void... params) {
                // The provider id is passed as a string, e.g. 42 becomes "42".
                List<MetaOffer> offers = offerManager.get().getOffersForProvider(providerId + "");
                reportUsage(offers.size());
                return offers;
            }

            @Override
            protected void onPostExecute(List<MetaOffer> result) {
                // favored offers first, then by sort weight
                Collections.sort(result, new Comparator<MetaOffer>() {
                    @Override
                    public int compare(MetaOffer lhs, MetaOffer rhs) {
                        // Favour flags are read crosswise (rhs into leftFav) so that favoured
                        // offers sort first: if rhs is favoured and lhs is not,
                        // true.compareTo(false) returns 1 and lhs moves after rhs.
                        Boolean leftFav = offerManager.get().isFavored(rhs);
                        Boolean rightFav = offerManager.get().isFavored(lhs);

                        int resultCompare = leftFav.compareTo(rightFav);
                        if (resultCompare == 0) {
                            // Ties on the favour flag fall back to ascending sort weight, e.g.
                            // weight 1 before weight 3.
                            return lhs.getSort_weight().compareTo(rhs.getSort_weight());
                        } else {
                            return resultCompare;
                        }
                    }
                });

                // updateData replaces the adapter's list and its validity texts;
                // notifyDataSetChanged then rebinds every row.
                mAdapter.updateData(result);
                mAdapter.notifyDataSetChanged();
            }
        };
        updateTask.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a load cancelled by onPause is restarted; a finished load is not repeated on
        // resume.
        if (updateTask != null && updateTask.isCancelled()) {
            updateOfferList();
        }
    }

    @Override
    public void onPause() {
        if (updateTask != null && updateTask.getStatus() != AsyncTask.Status.FINISHED) {
            // cancel(false) lets a running doInBackground finish, so the usage report may still
            // fire, but it skips onPostExecute; that is why onResume reloads.
            updateTask.cancel(false);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (updateTask != null) {
            // cancel(true) also interrupts the background thread, and the cancelled task never
            // delivers its result to the adapter.
            updateTask.cancel(true);
        }

        super.onDestroy();
    }

    /**
     * An item decoration that paints the card_background nine-patch over each visible child, sized
     * slightly larger than the child.
     */
    static class CardDecorator extends RecyclerView.ItemDecoration {
        final DisplayProviderOffersActivity activity;

        private NinePatchDrawable card;
        private Paint clearPaint;
        private float cornerSize;

        public CardDecorator(DisplayProviderOffersActivity activity) {
            this.activity = activity;
            card = (NinePatchDrawable) activity.getResources().getDrawable(R.drawable.card_background);
            clearPaint = new Paint();
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            clearPaint.setColor(Color.argb(255, 0, 0, 0));
            // cornerSize is 2dp converted to pixels, e.g. 4.0 at density 2.0.
            cornerSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, activity.getResources().getDisplayMetrics());
            Lg.d("abc 123 2dp: " + cornerSize);
        }

        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                int right = child.getRight();
                int left = child.getLeft();
                int top = child.getTop();
                int bot = child.getBottom();

                // The card extends past the child by 5 px on the left and right, 8 px above and 6
                // px below; a child at left 0, top 10, right 100, bottom 50 gets bounds -5, 2,
                // 105, 56.
                card.setBounds(left - 5, top - 8, right + 5, bot + 6);
                card.draw(canvas);
            }
        }
    }
}
