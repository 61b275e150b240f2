/*
 * Shows a cover-flow carousel of store logos read from the app's assets, with a final "more" tile.
 * When the view is created it fetches the top providers, reorders them so the earliest ones sit
 * near the middle, and turns each decodable logo into a rounded drawable. shownStores is kept
 * index-aligned with the drawables, so a tapped position maps straight to its store, while the
 * last position opens the store picker. A self-reposting Runnable on the Handler can step the
 * selection back and forth, and any touch on the carousel switches that off. Injected fields must
 * be set before onViewCreated, which uses them.
 */
package de.belnoza.ui.main.fragments.abtestcardadd.carousel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.fenreno.fitted.drawable.FittedBitmapDrawable;
import com.fenreno.fitted.drawable.FittedDrawable;
import com.fenreno.fitted.drawable.FittedTextDrawable;

import dagger.Lazy;

import de.belnoza.dagger.BaseFragment;
import de.belnoza.greendomain.Store;
import de.belnoza.services.logging.Logger;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.services.top_providers.TopProvidersService;
import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.add.SelectStoreActivity;
import de.belnoza.ui.cards.edit.EditCardActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CarouselFragment extends BaseFragment {

    @Inject StoreManager cardManager;
    @Inject Lazy<TopProvidersService> topProvidersService;
    @Inject RegionService regionService;
    @Inject Lazy<LogoService> storeLogoService;
    @Inject Lazy<StoreManager> storeManager;
    @Inject Logger lg;

    /**
     * Child width is height times this ratio, e.g. a 144 px height gives (int) 228.38 = 228 px.
     */
    public static final float WIDTH_TO_HEIGHT_RATIO = 1.586F;
    /**
     * Corner radius is the 72 dp height in pixels times this, e.g. 144 px × 0.03715 ≈ 5.35 px.
     */
    public static final float CORNER_RATIO = 0.03715F;
    public static final int borderInPx = 1;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, and the
     * runner posts back onto it.
     */
    private final Handler handler = new Handler();

    private CoverFlowCarousel carousel;

    /**
     * Read on every tick of autoScrollRunner and cleared by the carousel's touch listener.
     */
    boolean autoScrollEnabled = false;

    private final Runnable autoScrollRunner = new Runnable() {

        // These persist between ticks because the same Runnable instance is reposted each time.
        int position = 0;
        int direction = 1;

        @Override
        public void run() {
            lg.d("CarouselFragment: Position " + position);
            position += direction;
            if (autoScrollEnabled && carousel != null) {
                carousel.scrollToItemPosition(position);


                // Reverses at either end: with 5 items position climbs 1..4, flips at 4 (count −
                // 1), descends to 0, then flips again at 0 (below 1).
                if (carousel.getAdapter().getCount() - 1 <= position || position < 1) {
                    direction *= -1;
                }
                // The Runnable reschedules itself only while enabled and the carousel exists, so
                // once disabled the loop ends after the current tick.
                handler.postDelayed(autoScrollRunner, 1337);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates without attaching to the container; the carousel is set up in onViewCreated.
        return inflater.inflate(R.layout.fragment_main, container, false);
    }


    @SuppressWarnings( {"ConstantConditions", "unchecked"})
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.a(this, view);

        carousel = (CoverFlowCarousel) view.findViewById(R.id.carousel);


        final List<Store> stores = (List<Store>) topProvidersService.get().getTopProvidersForEnabledRegionsFeed(30).i().s().a();

        lg.d("CarouselFragment: topprovidersize: " + stores.size());

        // Copy of the fetched list, which the reordering loop reads by index.
        final ArrayList<Store> storeList = new ArrayList<>(stores);

        final List<Store> orderedStores = new ArrayList<>();

        // alternate stores to the front and the back so the first ones end up in the middle
        boolean left = false;
        // Even indices go to the back and odd ones to the front: A, B, C, D, E becomes D, B, A, C,
        // E.
        for (int i = 0; i < storeList.size(); i++) {
            if (left) {
                orderedStores.add(0, storeList.get(i));
                left = false;
            } else {
                orderedStores.add(orderedStores.size(), storeList.get(i));
                left = true;
            }
        }
        final List<Drawable> drawables = new ArrayList<>();
        // stores that actually got a drawable, index-aligned with drawables
        final List<Store> shownStores = new ArrayList<>();


        for (Store s : orderedStores) {
            final InputStream inputStream;
            try {
                // The asset name is built from the store's logo tag; a missing file throws
                // IOException, which is logged, and the store is skipped.
                inputStream = getActivity().getAssets().open("logos/logo" + s.getLogoTag() + ".png");
                final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                // A stream that does not decode leaves bitmap null, and the store is left out of
                // both lists.
                if (bitmap != null) {
                    final FittedBitmapDrawable fittedDrawable = new FittedBitmapDrawable(bitmap, FittedDrawable.SHAPE.ROUND_RECTANGLE);

                    fittedDrawable.a(Shader.TileMode.CLAMP);
                    fittedDrawable.c(10);
                    fittedDrawable.a(ContextCompat.getColor(getContext(), R.color.lightgray));
                    fittedDrawable.a(true);
                    fittedDrawable.b(borderInPx);
                    final float cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72F, getResources().getDisplayMetrics()) * CORNER_RATIO;
                    fittedDrawable.a(cornerRadius);

                    drawables.add(fittedDrawable);
                    // Adding the store right after its drawable keeps index i of shownStores
                    // matching drawable i.
                    shownStores.add(s);
                }
            } catch (IOException e) {
                lg.stacktraceError(e);
            }


            if (drawables.size() > orderedStores.size()) {
                break;
            }
        }
        final FittedTextDrawable moreDrawable = new FittedTextDrawable(getString(R.string.more), Color.WHITE, ContextCompat.getColor(getContext(), R.color.belnoza_primary), FittedDrawable.SHAPE.ROUND_RECTANGLE);


        moreDrawable.b(borderInPx);
        final float cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72F, getResources().getDisplayMetrics()) * CORNER_RATIO;
        moreDrawable.a(cornerRadius);

        // Appended last, so the "more" tile sits at getCount() − 1 and has no entry in
        // shownStores.
        drawables.add(moreDrawable);

        final CarouselAdapter adapter = new CarouselAdapter(getActivity(), drawables) {
            @Override
            void onItemClicked(int position) {
                // Only the final position is the "more" tile; every earlier position indexes
                // shownStores directly.
                if (position == getCount() - 1) {
                    final Intent intent = new Intent(getActivity(), SelectStoreActivity.class);
                    startActivity(intent);
                } else {
                    carousel.setSelection(position);
                    lg.d("CarouselFragment: Selected " + shownStores.get(position).getName());
                    final Intent detailIntent = EditCardActivity.newCardForStoreIntent(getActivity(), shownStores.get(position).getId());
                    startActivity(detailIntent);
                }


            }
        };
        lg.d("CarouselFragment: " + adapter.getCount() + " items in adapter");

        carousel.setAdapter(adapter);

        float heightInPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72F, getResources().getDisplayMetrics());
        // 72 dp converted to pixels for the current display density, then truncated to int; the
        // width applies the ratio to the same value.
        carousel.setChildHeight((int) heightInPx);
        carousel.setChildWidth((int) (heightInPx * WIDTH_TO_HEIGHT_RATIO));
        carousel.setSpacing(0.4F);
        // Starts at the middle index, e.g. 5 logos plus "more" gives 6 / 2 = 3.
        carousel.setSelection(adapter.getCount() / 2);
        carousel.setRotationThreshold(0.25F);


        // any touch stops auto scrolling
        carousel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                autoScrollEnabled = false;
                // Returning false leaves the event to the carousel's own scrolling and click
                // handling.
                return false;
            }
        });
    }
}
