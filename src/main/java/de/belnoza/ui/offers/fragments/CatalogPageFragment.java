/*
 * Shows one catalog page as a zoomable photo with pulsing, clickable hotspot overlays. On resume
 * it reads the offer from the host activity, which onAttach cast to OfferDataProvider, loads the
 * page picture and, once it has loaded, builds hotspot views sized from fractions of the displayed
 * image rectangle. Matrix changes reposition the hotspots, and the first zoom past 1.25x starts a
 * background load of the high-res picture. That load swaps in a tiled drawable while keeping the
 * on-screen position. cleanupImages runs when the page is hidden or its view destroyed; it cancels
 * loads, recycles the tiled drawable and clears isHighres so a later zoom can load again.
 */
package de.belnoza.ui.offers.fragments;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;

import de.belnoza.base.BaseFragment;
import de.belnoza.communication.dto.offers.Hotspot;
import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.communication.dto.offers.OfferPage;
import de.belnoza.communication.dto.offers.detailed.CatalogOffer;
import de.belnoza.dagger.BaseComponent;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.events.HotspotClickedEvent;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.image_loader.ImageLoaderOptions;
import de.belnoza.belnoza.R;
import de.belnoza.ui.offers.multipage.DisplayCatalogActivity;
import de.belnoza.ui.parts.byakugallery.TileBitmapDrawable;
import de.belnoza.util.CommunicationHelper;
import de.belnoza.util.ImageLoaderProgressHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import unnamed.DiagnosticLog;
import unnamed.FailReason;
import unnamed.Lazy;
import unnamed.LoadingListener;
import unnamed.StreamFetcher;

/**
 * Acts as its own PhotoView matrix and tap listener; both are registered on imageView in onResume.
 */
public class CatalogPageFragment extends BaseFragment implements PhotoViewAttacher.OnMatrixChangedListener, PhotoViewAttacher.OnPhotoTapListener {

    @BindView(R.id.display_offer_page_progress)
    ProgressBar progress;

    @BindView(R.id.display_offer_page_image)
    PhotoView imageView;

    /**
     * Package-private so CatalogPageFragment_MembersInjector can assign it when inject runs.
     */
    ImageLoader imageLoader;

    /**
     * Held as Lazy, so get() is called only when a hotspot is clicked.
     */
    Lazy<Analytics> analytics;

    /**
     * A new animator is built and started in each onResume and ended in onPause.
     */
    private ValueAnimator hotspotPulseAnimator;

    /**
     * Index into offer.getPages(); read from the arguments in onCreateView, which must run before
     * onResume uses it.
     */
    private int pageNumber;
    private OfferPage page;
    /**
     * Set to true on a zoom past 1.25x and reset when no high-res load could start or the images
     * are cleaned up, so onMatrixChanged starts at most one high-res load at a time.
     */
    private boolean isHighres = false;
    /**
     * Latest high-res task, kept so cleanupImages can cancel it.
     */
    private AsyncTask<Void, Void, InputStream> highResTask;
    /**
     * The host activity between onAttach and onDetach; while it is null, onResume loads no image.
     */
    private OfferDataProvider provider;
    /**
     * Null until the first setupHotspots, and positionHotSpots returns early until then; rebuilt
     * each time the page picture finishes loading.
     */
    private List<HotspotHolder> hotspotHolders;
    private CatalogOffer offer;
    /**
     * Background views of the hotspots that the pulse animator scales and fades; onPause clears
     * the list and setupHotspots refills it.
     */
    private final List<View> animatedHotspotViews = new ArrayList<>();

    /**
     * Only the offer id and page number go into the arguments; the offer object is not kept and is
     * read from the host activity in onResume.
     */
    public static CatalogPageFragment newInstance(CatalogOffer offer, int pageNumber) {
        CatalogPageFragment fragment = new CatalogPageFragment();

        Bundle args = new Bundle();
        args.putString("offerId", offer.getId());
        args.putInt("pageNumber", pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement OfferDataProvider.
        this.provider = (OfferDataProvider) activity;
    }

    @Override
    public void inject(BaseComponent component) {
        component.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        super.onCreateView(inflater, container, state);
        View rootView = inflater.inflate(R.layout.catalog_page_fragment, container, false);
        ButterKnife.bind(this, rootView);

        Bundle args = getArguments();
        this.pageNumber = args.getInt("pageNumber");
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a provider no image is loaded and no hotspots are built, but the pulse animator
        // below is still started.
        if (provider != null) {
            // read data form offer
            this.offer = provider.getOffer();
            // get throws IndexOutOfBoundsException if pageNumber is outside the page list.
            this.page = offer.getPages().get(pageNumber);

            String url = page.getPic_url();

            imageView.setOnPhotoTapListener(this);
            // Lets the parent view take over a drag once the image is panned to its edge, such as
            // a swipe to the next page.
            imageView.setAllowParentInterceptOnEdge(true);
            imageView.setOnMatrixChangeListener(this);
            // Only completion is handled: the hotspots need the display rectangle of the loaded
            // bitmap, so they can only be built after the load completes.
            LoadingListener loadingListener = new LoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    setupHotspots(imageView);
                }
            };

            // One content publisher gets its own loader options; both branches use the same
            // progress helper with 2000L and the same listener.
            if (offer.getContentPublisher() == Offer.ContentPublisher.MARKTJAGD) {
                imageLoader.displayImage(url, imageView, ImageLoaderOptions.MARKTJAGD, new ImageLoaderProgressHelper(progress, 2000L, loadingListener));
            } else {
                imageLoader.displayImage(url, imageView, new ImageLoaderProgressHelper(progress, 2000L, loadingListener));
            }
        }

        // hotspot pulse animator
        hotspotPulseAnimator = ValueAnimator.ofObject(new FloatEvaluator(), 0F, 1F);
        // With infinite repeats in REVERSE mode, the value runs 0 to 1 over 1000 ms and back
        // again, without end.
        hotspotPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        hotspotPulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        hotspotPulseAnimator.setDuration(1000);
        hotspotPulseAnimator.setInterpolator(new DecelerateInterpolator());
        hotspotPulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Scale grows with alpha: value 0 gives scale 0.66 and alpha 0, value 0.5 gives
                // 0.83 and alpha 0.5, value 1 gives full size and full opacity.
                float value = (float) animation.getAnimatedValue();

                // alpha 0 - 1, scale: 66% to 100%
                float scaleAndAlpha = 0.66f + value * 0.34F;

                for (View v : animatedHotspotViews) {
                    v.setScaleX(scaleAndAlpha);
                    v.setScaleY(scaleAndAlpha);
                    v.setAlpha(value);
                }
            }
        });
        hotspotPulseAnimator.start();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        // When the page is hidden while its view exists, the tiled or high-res image is dropped
        // and the normal picture is reloaded without a listener, so the hotspots are not rebuilt
        // here. This uses the offer and page set by an earlier onResume.
        super.setUserVisibleHint(visible);
        if (!visible && this.getView() != null) {
            DiagnosticLog.debug(this + "visible: " + visible);
            cleanupImages();

            if (offer.getContentPublisher() == Offer.ContentPublisher.MARKTJAGD) {
                imageLoader.displayImage(page.getPic_url(), imageView, ImageLoaderOptions.MARKTJAGD, new ImageLoaderProgressHelper(progress, 2000L));
            } else {
                imageLoader.displayImage(page.getPic_url(), imageView, new ImageLoaderProgressHelper(progress, 2000L));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // cleanup animations
        hotspotPulseAnimator.end();
        // Cleared after end() so the list holds no views of a page that is no longer resumed; the
        // next completed load adds them again.
        animatedHotspotViews.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DiagnosticLog.debug("onDestroyView");
        cleanupImages();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, onResume loads no image until the fragment is attached again.
        this.provider = null;
    }

    /**
     * Example: at scale 1.3 with isHighres false, one high-res load starts; further zoom events
     * skip it until cleanupImages or the offline check resets the flag. Hotspots are repositioned
     * on each call while the view exists.
     */
    @Override
    public void onMatrixChanged(RectF newRect) {
        if (getView() != null) {
            // get image scale
            float scale = imageView.getScale();

            // start loading high-res image
            if (scale > 1.25 && !isHighres) {
                isHighres = true;
                loadHighResTiled(imageView);
            }
            positionHotSpots(imageView.getDisplayMatrix(), scale);
        }
    }

    /**
     * Shows the progress bar, gets a stream for the high-res picture on a background thread, then
     * attaches it as a tiled drawable on the UI thread.
     */
    private void loadHighResTiled(final PhotoView imageView) {

        // Resetting isHighres when offline lets the next zoom try again.
        if (!CommunicationHelper.isOnline(getActivity())) {
            DiagnosticLog.debug("Attaching high-res pic stopped, as we have no internet.");
            isHighres = false;
            return;
        }

        final String urlHD = page.getHighres_pic_url();
        // load file

        highResTask = new AsyncTask<Void, Void, InputStream>() {

            @Override
            protected InputStream doInBackground(Void... args) {
                // When this lookup yields null, the picture is streamed from urlHD, passed with
                // the URL to the disk cache and looked up again; the returned stream reads from
                // that file.
                File fileHD = imageLoader.getDiskCache().a(urlHD);

                // Any exception, including a failed download, turns into a null result, and
                // onPostExecute then only hides the progress bar.
                try {
                    if (fileHD == null) {
                        // download hires picture
                        StreamFetcher fetcher = new StreamFetcher(getActivity().getApplicationContext());
                        InputStream is = fetcher.getStream(urlHD, null);
                        try {
                            imageLoader.getDiskCache().a(urlHD, is, null);
                        } finally {
                            // Closed in finally so the network stream is released even when the
                            // cache write throws.
                            is.close();
                        }

                        // try to open that file
                        fileHD = imageLoader.getDiskCache().a(urlHD);
                    }

                    // Create an input stream for the file
                    DiagnosticLog.debug("file size: " + fileHD.length());
                    // Ownership of this stream passes to onCancelled or onPostExecute.
                    return new FileInputStream(fileHD);
                } catch (Exception e) {
                    DiagnosticLog.error("Could not load high-res pic: " + e.getLocalizedMessage());
                    return null;
                }
            }

            @Override
            protected void onPreExecute() {
                // Runs on the UI thread before doInBackground.
                CatalogPageFragment.this.progress.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onCancelled(InputStream inputStream) {
                // After cancel, AsyncTask calls this instead of onPostExecute, so the stream is
                // closed here on that path.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        DiagnosticLog.error("Could not close high-res pic stream: " + e.getLocalizedMessage());
                    }
                }
            }

            @Override
            protected void onPostExecute(final InputStream inputStream) {
                CatalogPageFragment.this.progress.setVisibility(View.GONE);

                if (inputStream != null) {
                    try {
                        // The listener saves the low-res image's on-screen rectangle before the
                        // tiled drawable replaces it, then restores that placement.
                        TileBitmapDrawable.attachTileBitmapDrawable(
                                imageView, inputStream, null, new TileBitmapDrawable.OnInitializeListener() {
                                    // Copy of the display rectangle taken just before the old
                                    // image is cleared; it stays null if there was no rectangle,
                                    // and onImageSetFinished then skips the restore.
                                    RectF rectPre;

                                    @Override
                                    public void onStartInitialization() {
                                        // nothing to do
                                    }

                                    @Override
                                    public void onEndInitialization() {
                                        // Keep the current position of the displayed image
                                        if (imageView != null && imageView.getDisplayRect() != null) {
                                            this.rectPre = new RectF(imageView.getDisplayRect());
                                            imageView.setImageBitmap(null);
                                            imageView.setImageDrawable(null);
                                        }
                                    }

                                    @Override
                                    public void onImageSetFinished() {
                                        if (imageView != null && imageView.getDisplayRect() != null && rectPre != null) {
                                            RectF newRect = new RectF(imageView.getDisplayRect());
                                            Matrix mat = new Matrix();
                                            // The matrix maps the new rectangle onto the saved
                                            // one, each axis filled on its own. Example: old
                                            // 0,0–1000,1500 and new 0,0–500,750 give a scale of 2,
                                            // so the tiled image keeps the same size and place;
                                            // the matrix is then passed to the view.
                                            mat.setRectToRect(newRect, rectPre, Matrix.ScaleToFit.FILL);
                                            DiagnosticLog.debug("pre:" + rectPre);
                                            DiagnosticLog.debug("post:" + newRect);
                                            DiagnosticLog.debug("mat:" + mat);
                                            imageView.a(mat);
                                        }
                                    }
                                });

                    } catch (RuntimeException e) {
                        // Runtime failures while attaching are sent to Crashlytics instead of
                        // crashing the page.
                        Crashlytics.logException(e);
                    }
                }
            }
        }.execute();
    }

    /**
     * Converts each hotspot's stored offset and size, taken at setup, into screen values for the
     * current matrix. Example: MTRANS_X -100, initialX 200 and scale 2 give tx = -100 + 400 = 300,
     * and initialWidth 60 gives a 120 px wide view.
     */
    private void positionHotSpots(Matrix matrix, float scale) {
        if (hotspotHolders == null) {
            return;
        }

        float[] values = new float[9];
        matrix.getValues(values);
        for (HotspotHolder hh : hotspotHolders) {
            DiagnosticLog.debug("hotspot: " + hh.hotspot);
            if (hh.hotspotView != null) {
                float tx = values[Matrix.MTRANS_X] + (hh.initialX * scale);
                float ty = values[Matrix.MTRANS_Y] + (hh.initialY * scale);

                DiagnosticLog.debug("position- tx: " + tx + " ty: " + ty);

                hh.hotspotView.setTranslationX(tx);
                hh.hotspotView.setTranslationY(ty);
                // Fresh layout params on each call resize the hotspot in the FrameLayout, while
                // translation places it.
                hh.hotspotView.setLayoutParams(new FrameLayout.LayoutParams(
                        Math.round(hh.initialWidth * scale),
                        Math.round(hh.initialHeight * scale)
                ));
            }
        }
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        DisplayCatalogActivity act = (DisplayCatalogActivity) getActivity();
        if (act != null) {
            act.toggleShowControls();
        }
    }

    @Override
    public void onOutsidePhotoTap() {

    }

    /**
     * Called once the page picture has loaded. It replaces all earlier hotspot views and holders,
     * and needs getView() to be non-null.
     */
    private void setupHotspots(final PhotoView imageView) {
        this.hotspotHolders = new ArrayList<>();
        FrameLayout content = (FrameLayout) getView().findViewById(R.id.hotspot_container);
        content.removeAllViews();

        // measure the container and read the size of the displayed image
        content.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        DiagnosticLog.debug("container size - initialWidth: " + content.getWidth() + " initialHeight: " + content.getHeight());
        // Display rectangle of the loaded image in view pixels; hotspot percentages are scaled by
        // its width and height.
        RectF rect = imageView.getDisplayRect();
        final float realImageWidth = rect.width();
        final float realImageHeight = rect.height();
        // Minimum hotspot edge of 40 dp in pixels, for example 120 px at a density of 3.
        float minSizeDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        DiagnosticLog.debug("rect size - initialWidth: " + realImageWidth + " initialHeight: " + realImageHeight);

        if (page.getHot_spots() != null) {
            for (final Hotspot hotspot : page.getHot_spots()) {
                View hot = View.inflate(getActivity(), R.layout.hotspot_container, null);
                // Only the background child pulses; the clickable root stays steady.
                this.animatedHotspotViews.add(hot.findViewById(R.id.hotspot_target_background));

                hot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // track analytics
                        analytics.get().trigger(
                                new HotspotClickedEvent(provider.getOffer().getIssuingProvider(), provider.getOffer(), page, hotspot.getUrl()));
                        // launch URL
                        Uri url = Uri.parse(hotspot.getUrl());
                        // Only http and https URLs open a browser; other schemes are still tracked
                        // above but nothing is launched.
                        if (url != null && url.getScheme() != null && (url.getScheme().equals("http") || url.getScheme().equals("https"))) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, url);
                            startActivity(browserIntent);
                        }
                    }
                });

                // add to container
                content.addView(hot);

                // register holder
                HotspotHolder hh = new HotspotHolder();
                hh.hotspotView = hot;
                hh.hotspot = hotspot;
                // Example: an x percentage of 0.1 on a 1000 px wide image gives an initialX of
                // 100.
                hh.initialX = hotspot.getxPercentage() * realImageWidth;
                hh.initialY = hotspot.getyPercentage() * realImageHeight;
                hh.initialWidth = hotspot.getWidthPercentage() * realImageWidth;
                hh.initialHeight = hotspot.getHeightPercentage() * realImageHeight;

                // Small hotspots grow to the minimum around their centre. Example: width 60 and
                // minimum 120 give diff 60, so the width becomes 120 and X moves left by 30.
                if (hh.initialWidth < minSizeDp) {
                    float diff = minSizeDp - hh.initialWidth;
                    hh.initialWidth = minSizeDp;
                    hh.initialX -= diff / 2;
                }
                if (hh.initialHeight < minSizeDp) {
                    float diff = minSizeDp - hh.initialHeight;
                    hh.initialHeight = minSizeDp;
                    hh.initialY -= diff / 2;
                }
                DiagnosticLog.debug("holder: " + hh);
                hotspotHolders.add(hh);
            }
        }
        // fit on screen
        positionHotSpots(imageView.getDisplayMatrix(), imageView.getScale());
    }

    /**
     * Pairs a hotspot with its view and its offset and size at the scale in effect during setup;
     * positionHotSpots multiplies these by the current scale.
     */
    private class HotspotHolder {
        View hotspotView;
        Hotspot hotspot;
        float initialWidth;
        float initialHeight;
        float initialX;
        float initialY;

        @Override
        public String toString() {
            return "HotspotHolder{" +
                    "hotspot=" + hotspot +
                    ", initialX=" + initialX +
                    ", initialY=" + initialY +
                    ", initialWidth=" + initialWidth +
                    ", initialHeight=" + initialHeight +
                    '}';
        }
    }

    /**
     * Cancels any pending normal load and recycles a tiled drawable before clearing the view. The
     * high-res task is cancelled and isHighres reset even when there is no view.
     */
    private void cleanupImages() {
        if (getView() != null) {
            imageLoader.cancelDisplayTask(imageView);

            if (imageView != null) {
                // Only the tiled drawable is recycled here; an ordinary bitmap is just removed
                // from the view.
                if (imageView.getDrawable() != null && imageView.getDrawable() instanceof TileBitmapDrawable) {
                    ((TileBitmapDrawable) imageView.getDrawable()).recycle();
                }
                imageView.setImageBitmap(null);
                imageView.setImageDrawable(null);
            }
        }

        if (highResTask != null) {
            highResTask.cancel(true);
        }
        isHighres = false;
    }

    /**
     * Must be implemented by the activity hosting this fragment; onAttach casts to it.
     */
    public interface OfferDataProvider {
        CatalogOffer getOffer();
    }

}
