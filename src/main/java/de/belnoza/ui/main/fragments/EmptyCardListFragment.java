/*
 * Shows a hint screen for an empty card list that invites the user to add a card. Views come from
 * ButterKnife in onCreateView and services from Dagger. Each onResume takes the logo of the first
 * top store, or a fixed fallback logo tag, shows it in two image views, tints the background from
 * it and sets the hint texts. Tapping the picture or the button opens store selection.
 */
package de.belnoza.ui.main.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import dagger.Lazy;

import de.belnoza.dagger.BaseFragment;
import de.belnoza.greendomain.Store;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.logging.Logger;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.top_providers.TopProvidersService;
import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.add.SelectStoreActivity;
import de.belnoza.util.design.BelnozaPaintBucket;

import java.util.List;

import javax.inject.Inject;

public class EmptyCardListFragment extends BaseFragment {

    @Inject
    Lazy<ABOracle> oracle;

    @Inject
    Lazy<TopProvidersService> topProvidersService;

    @Inject
    Lazy<RegionService> regionService;

    @Inject
    Lazy<LogoService> logoService;

    @Inject
    Logger logger;

    ImageView centerPic;

    ImageView centerPicDup;

    ImageView background;

    Button addCardButton;

    TextView titleText;

    TextView contentText;

    LinearLayout cardLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The container supplies only layout parameters, and with attachToRoot false the fragment
        // manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.empty_card_list_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first store of the returned list is used below.
        List<Store> stores = topProvidersService.get().getTopProvidersForEnabledRegionsFeed(1).i().s().a();
        Bitmap topBitmap = null;
        if (!stores.isEmpty()) {
            topBitmap = logoService.get().getLogoByTagSingle(stores.get(0).getLogoTag()).b().a();

        }

        // Reached both when the store list is empty and when the first store's logo lookup gives
        // null, so the views still get a logo from the fallback tag.
        if (topBitmap == null) {
            topBitmap = logoService.get().getLogoByTagSingle("ikeafamily").b().a();
        }

        if (centerPic != null) {
            centerPic.setImageBitmap(topBitmap);
        }
        if (centerPicDup != null) {
            centerPicDup.setImageBitmap(topBitmap);
        }
        if (background != null) {
            // The color is derived from the chosen bitmap by BelnozaPaintBucket, so the background
            // changes together with the logo.
            background.setBackgroundDrawable(new ColorDrawable(BelnozaPaintBucket.getBannerBackgroundColor(topBitmap)));
        }

        titleText.setText(R.string.card_add_hint_title_text);
        contentText.setText(R.string.card_add_hint_description_text_alt2);
    }

    public void showAddCard() {
        // Starts the store selection screen from the host activity, and is wired to both the
        // center picture and the add-card button.
        Intent intent = new Intent(getActivity(), SelectStoreActivity.class);
        startActivity(intent);
    }

}
