/*
 * Shows the empty-card-list layout and, each time the fragment resumes, sizes the two logo images
 * relative to their frames. onCreateView inflates the layout and has ButterKnife fill the
 * annotated fields, so the fields are set before onResume uses them. prepareStoreLogoPlacement
 * measures the card and the phone frame at their natural size and gives each logo a fixed layout
 * size of one fifth of that.
 */
package de.belnoza.ui.main.fragments.subfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.belnoza.R;
import de.belnoza.dagger.BaseFragment;

public class EmptyCardListAnimationFragment extends BaseFragment {

    @InjectView(R.id.emptyPhone) View emptyPhone;

    @InjectView(R.id.phoneWithCard) FrameLayout phoneWithCard;
    @InjectView(R.id.phoneLogo) ImageView phoneLogo;
    @InjectView(R.id.phoneBackground) ImageView phoneBackground;

    @InjectView(R.id.card) FrameLayout card;
    @InjectView(R.id.cardLogo) ImageView cardLogo;
    @InjectView(R.id.cardBackground) ImageView cardBackground;


    public static EmptyCardListAnimationFragment newInstance() {
        return new EmptyCardListAnimationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Passing false leaves attaching the view to the fragment host; container only supplies
        // the parent's layout params for the root.
        View view = inflater.inflate(R.layout.fragment_empty_card_list, container, false);
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so the logo sizes are computed again each
        // time.
        prepareStoreLogoPlacement();
    }

    private void prepareStoreLogoPlacement() {
        // Specs of UNSPECIFIED with size 0 ask the card for its natural size whatever its parent
        // allows, because the card may not be laid out yet when onResume runs.
        card.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = card.getMeasuredWidth();
        int height = card.getMeasuredHeight();

        float radius = width * 0.8f;
        float topMargin = height * 0.38f;

        // A card that measures 200x120 px gives a 40x24 px logo. The new FrameLayout.LayoutParams
        // replace any gravity or margins the layout file set on the logo.
        cardLogo.setLayoutParams(new FrameLayout.LayoutParams(Math.round(width*0.2f), Math.round(height*0.2f)));

        phoneWithCard.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        width = phoneWithCard.getMeasuredWidth();
        height = phoneWithCard.getMeasuredHeight();

        radius = width * 0.8f;
        topMargin = height * 0.38f;

        phoneLogo.setLayoutParams(new FrameLayout.LayoutParams(Math.round(width*0.2f), Math.round(height*0.2f)));
    }

    private void animateCard() {
    }
}
