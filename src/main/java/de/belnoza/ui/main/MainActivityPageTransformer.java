/*
 * Animates ViewPager pages by their offset from the centre. Pages more than one page away are
 * faded out, two optional images shrink and swing, and the rows of a store list and an offer list
 * inside the page are shifted and scaled.
 */
package de.belnoza.ui.main;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import de.belnoza.belnoza.R;

public class MainActivityPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {
            view.setAlpha(0);
            return;
        }
        // Pages back in range need alpha restored, since an earlier out-of-range call left it at
        // 0.
        view.setAlpha(1);

        View noOfferImageA = view.findViewById(R.id.no_offer_image_a);
        View noOfferImageB = view.findViewById(R.id.no_offer_image_b);

        // 1 at the centre and 0 one page away. At position 0.5, image A gets alpha and scale 0.5,
        // translationY 125 and rotation -55 degrees.
        float absoluteTransformAbs = 1f - Math.abs(position);

        if (noOfferImageA != null) {
            noOfferImageA.setAlpha(absoluteTransformAbs);
            noOfferImageA.setScaleY(absoluteTransformAbs);
            noOfferImageA.setScaleX(absoluteTransformAbs);
            noOfferImageA.setTranslationY(Math.abs(position) * 250);
            noOfferImageA.setRotation(absoluteTransformAbs * 90 - 100);
        }
        if (noOfferImageB != null) {
            float scalingFactor = 1.2f;
            // Image B fades 1.2 times faster: at 0.5 its alpha and scale are 0.4, and it is fully
            // gone once |position| reaches about 0.83.
            float transformFactor = Math.min(Math.abs(position) * scalingFactor, 1);
            float bTransformAbsolute = 1f - transformFactor;

            noOfferImageB.setAlpha(bTransformAbsolute);
            noOfferImageB.setScaleY(bTransformAbsolute);
            noOfferImageB.setScaleX(bTransformAbsolute);
            noOfferImageB.setTranslationY(Math.abs(position) * 250);
            noOfferImageB.setRotation(70 - (absoluteTransformAbs * 60));
        }

        float a = 1.3f;
        float translationFactor = a * position;
        // At position 0.5 the rows scale to 0.95 and translationFactor is 0.65.
        float scaleFactor = -0.1f * (Math.abs(position)) + 1;
        View storeListContainer = view.findViewById(R.id.main_page_store_container);
        if (storeListContainer != null && storeListContainer instanceof RecyclerView) {
            animateChildren((ViewGroup) storeListContainer, scaleFactor, translationFactor, false);
        }
        View offerListContainer = view.findViewById(R.id.main_page_offer_container);
        if (offerListContainer != null && offerListContainer instanceof RecyclerView) {
            animateChildren((ViewGroup) offerListContainer, scaleFactor, translationFactor, true);
        }
    }

    /**
     * Row i in visiting order shifts by 100 × translationFactor × (i + 1), so at 0.65 the shifts
     * are 65, 130, 195. With reverse=false the visit starts at the last child, so the first child
     * gets the largest shift.
     */
    private void animateChildren(ViewGroup viewGroup, float scaleFactor, float translationFactor, boolean reverse) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view;
            if (reverse) {
                view = viewGroup.getChildAt(i);
            }
            else {
                view = viewGroup.getChildAt(childCount - 1 - i);
            }
            view.setTranslationX(100 * translationFactor * (i + 1));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        }
    }

    /**
     * Restores only translationX and scale, the properties animateChildren changes.
     */
    public static void resetTransformedView(View view) {
        view.setTranslationX(0);
        view.setScaleX(1);
        view.setScaleY(1);
    }
}
