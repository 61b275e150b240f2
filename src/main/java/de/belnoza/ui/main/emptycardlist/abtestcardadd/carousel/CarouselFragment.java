/*
 * Shows a cover-flow carousel of top store logos, where each tile opens a new card for that store
 * and a final "more" tile opens store selection. In onViewCreated the store list is fetched once
 * from the injected top provider service and reordered around the middle. It is then turned into
 * rounded logo items from bundled assets and wrapped in an anonymous CarouselAdapter, whose click
 * handler reads the parallel tileStores list. The injected fields must be set before onViewCreated
 * runs. A Handler-posted runnable can bounce the carousel back and forth while autoScrollEnabled
 * is true, and any touch clears that flag.
 */
package de.belnoza.ui.main.emptycardlist.abtestcardadd.carousel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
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

import dagger.Lazy;

import de.belnoza.common.util.Logger;
import de.belnoza.dagger.BaseFragment;
import de.belnoza.greendomain.Store;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.services.top_providers.TopProvidersService;
import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.edit.EditCardActivity;
import de.belnoza.ui.cards.stores.SelectStoreActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.ItemShapes;
import unnamed.RoundedBitmapItem;
import unnamed.RoundedTextItem;

public class CarouselFragment extends BaseFragment{

    /**
     * The width is the height times this ratio: for 72dp at density 2 the child is 144px high and
     * (int)(144*1.586)=228px wide.
     */
    public static final float WIDTH_TO_HEIGHT_RATIO = 1.586f;
    /**
     * The corner radius is this fraction of the 72dp tile height, e.g. 0.03715*144px ≈ 5.35px at
     * density 2.
     */
    public static final float CORNER_RATIO = 0.03715f;
    public static final int borderInPx = 1;

    @Inject
    StoreManager cardManager;

    private CoverFlowCarousel carousel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Inject Lazy<TopProvidersService> topProvidersService;
    @Inject RegionService regionService;
    @Inject Lazy<LogoService> storeLogoService;
    @Inject Lazy<StoreManager> storeManager;
    @Inject Logger lg;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.a(this, view);

        // carousel is only set here, so the auto-scroll runnable checks it for null.
        carousel = (CoverFlowCarousel) view.findViewById(R.id.carousel);

        // blocks until the first top provider list is available
        List<Store> allTopStoresList =
                topProvidersService.get()
                        .getTopProvidersForEnabledRegionsFeed(30)
                        .first()
                        .toBlocking()
                        .single();
        lg.d("CarouselFragment: topprovidersize: " + allTopStoresList.size());

        ArrayList<Store> allTopStores = new ArrayList<>(allTopStoresList);
        List<Store> stores = new ArrayList<>();

        // alternate between front and back so the top stores end up in the middle
        boolean second = false;
        // Even indexes are appended and odd ones go to the front, so [A,B,C,D,E] becomes
        // [D,B,A,C,E], with the first store in the centre and later ones spreading outward.
        for(int i = 0; i < allTopStores.size(); i++) {
            if(second) {
                stores.add(0, allTopStores.get(i));
                second = false;
            } else {
                stores.add(stores.size(), allTopStores.get(i));
                second = true;
            }
        }

        List items = new ArrayList<>();
        final List<Store> tileStores = new ArrayList<>();

        for (Store store : stores) {
            try {
                // Logo files are looked up by the store's logo tag; a missing file throws
                // IOException, which is logged and the store skipped.
                InputStream in = getActivity().getAssets().open("logos/logo" + store.getLogoTag() + ".png");
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    // Closed in finally so the stream is released even if decoding throws.
                    in.close();
                }
                // decodeStream returns null for data it cannot decode, and such stores are skipped
                // too. items and tileStores only grow together here, so adapter position i maps to
                // tileStores.get(i) for every logo tile.
                if (bitmap != null) {
                    RoundedBitmapItem item = new RoundedBitmapItem(bitmap, ItemShapes.Shape.ROUND_RECTANGLE);
                    item.setTileMode(Shader.TileMode.CLAMP);
                    item.setPadding(10);
                    item.setBorderColor(ContextCompat.getColor(getContext(), R.color.lightgray));
                    item.setBorderEnabled(true);
                    item.setBorderWidth(borderInPx);
                    item.setCornerRadius(CORNER_RATIO * TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 72, getResources().getDisplayMetrics()));
                    items.add(item);
                    tileStores.add(store);
                }
            }catch (IOException e) {
                lg.stacktraceError(e);
            }
            if(items.size() > stores.size()) {
                break;
            }
        }

        // Added after all logos, so it is always the last adapter position, which onItemClicked
        // treats as the "more" button.
        RoundedTextItem item = new RoundedTextItem(getString(R.string.more), Color.WHITE,
                ContextCompat.getColor(getContext(), de.belnoza.common.R.color.belnoza_primary),
                ItemShapes.Shape.ROUND_RECTANGLE);
        item.setBorderWidth(borderInPx);
        item.setCornerRadius(CORNER_RATIO * TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 72, getResources().getDisplayMetrics()));
        items.add(item);

        CarouselAdapter adapter = new CarouselAdapter(getActivity(), items) {
            @Override
            void onItemClicked(int position) {
                // Any position other than the last is looked up directly in tileStores.
                if(position == getCount()-1) {
                    // last element -> more pressed
                    Intent intent = new Intent(getActivity(), SelectStoreActivity.class);
                    startActivity(intent);
                } else {
                    // The tapped tile is centred before the card editor opens for that store's id.
                    carousel.setSelection(position);
                    lg.d("CarouselFragment: Selected " + tileStores.get(position).getName());

                    Intent intent = EditCardActivity.newCardForStoreIntent(
                            getActivity(), tileStores.get(position).getId());
                    startActivity(intent);
                }
            }
        };

        lg.d("CarouselFragment: " + adapter.getCount() + " items in adapter");

        carousel.setAdapter(adapter);

        // Both axes start from the same 72dp, and only the width is stretched by
        // WIDTH_TO_HEIGHT_RATIO.
        float y = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 72, getResources().getDisplayMetrics());
        float x = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 72, getResources().getDisplayMetrics());

        carousel.setChildHeight((int) (y));
        carousel.setChildWidth((int) (x*WIDTH_TO_HEIGHT_RATIO));
        carousel.setSpacing(0.40f);
        // Starts on the middle index: with five logos plus "more" the count is 6, so the selection
        // is index 3.
        carousel.setSelection(adapter.getCount() / 2);
        carousel.setRotationThreshold(0.25f);

        carousel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch stops auto-scrolling; returning false leaves the event unconsumed so
                // the carousel still handles the gesture.
                autoScrollEnabled = false;
                return false;
            }
        });
    }

    /**
     * The Handler binds to the Looper of the thread that constructs the fragment, and run executes
     * there.
     */
    private final Handler handler = new Handler();
    boolean autoScrollEnabled = false;

    /**
     * position and direction persist between runs. position moves before the enabled check, so it
     * still advances on a run that then stops. The direction flips on reaching the last index or
     * dropping below 1: with 6 items positions go 1..5, flip, 4..0, flip, 1 and so on.
     */
    private final Runnable autoScrollRunner = new Runnable() {
        int position = 0;
        int direction = 1;

        @Override
        public void run() {
            lg.d("CarouselFragment: Position " + position);
            position += direction;

            if (autoScrollEnabled && carousel != null) {
                carousel.scrollToItemPosition(position);
                if(carousel.getAdapter().getCount()-1 <= position || position < 1) {
                    direction = direction * -1;
                }
                // Reposts itself only while enabled and the carousel exists; once either fails the
                // chain ends and has to be posted again to restart.
                handler.postDelayed(autoScrollRunner, 1337);
            }
        }
    };
}
