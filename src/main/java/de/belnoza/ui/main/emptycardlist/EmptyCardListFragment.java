/*
 * Shows the empty-card-list hint screen. On each resume it takes the first top provider of the
 * enabled regions and looks up that provider's logo, falling back to a fixed logo tag when there
 * is none. It puts the logo into both center images, colours the background from it and sets the
 * hint texts. Tapping the center picture or the add button opens store selection. onResume
 * dereferences topProvidersService and logoService, so inject must have set them by then, and it
 * uses views that onCreateView binds.
 */
package de.belnoza.ui.main.emptycardlist;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.belnoza.base.BaseFragment;
import de.belnoza.common.util.Logger;
import de.belnoza.common.util.BelnozaPaintBucket;
import de.belnoza.dagger.BaseComponent;
import de.belnoza.greendomain.Store;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.top_providers.TopProvidersService;
import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.stores.SelectStoreActivity;

import java.util.List;

import unnamed.ui;

public class EmptyCardListFragment extends BaseFragment {
    @BindView(R.id.add_card) Button addCardButton;

    @BindView(R.id.add_card_title_text) TextView titleText;
    @BindView(R.id.add_card_content_text) TextView contentText;

    @BindView(R.id.center_pic) ImageView centerPic;
    @BindView(R.id.center_pic_dup) ImageView centerPicDup;
    @BindView(R.id.ghost_card_pic) ImageView background;
    @BindView(R.id.add_card_layout) LinearLayout cardLayout;

    /**
     * Filled by EmptyCardListFragment_MembersInjector; each wrapper is read through get() at the
     * point of use.
     */
    ui<ABOracle> oracle;
    ui<TopProvidersService> topProvidersService;
    ui<RegionService> regionService;
    ui<LogoService> logoService;

    Logger lg;

    @Override
    public void inject(@NonNull BaseComponent component) {
        component.inject(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; binding must follow inflation so the bound fields refer to this view's
        // children.
        View view = inflater.inflate(R.layout.empty_card_list_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The chain yields a List<Store> of which only element 0 is used, so an empty list goes
        // straight to the fallback logo below.
        List<Store> topProviders = topProvidersService
                .get()
                .getTopProvidersForEnabledRegionsFeed(1)
                .k()
                .s()
                .a();
        // The provider lookup is skipped for an empty list; if it yields null, the fallback below
        // applies as well, so both cases share one fallback path.
        Bitmap mainLogo = topProviders.isEmpty() ? null : logoService.get()
                .getLogoByTagSingle(topProviders.get(0).getLogoTag())
                .b()
                .a();
        if (mainLogo == null) {
            mainLogo = logoService.get()
                    .getLogoByTagSingle("ikeafamily")
                    .b()
                    .a();
        }

        // Both center images get the same bitmap and the background colour is derived from it, so
        // the three stay consistent on every resume.
        if (centerPic != null) {
            centerPic.setImageBitmap(mainLogo);
        }
        if (centerPicDup != null) {
            centerPicDup.setImageBitmap(mainLogo);
        }
        if (background != null) {
            background.setBackgroundDrawable(
                    new ColorDrawable(BelnozaPaintBucket.getBannerBackgroundColor(mainLogo))
            );
        }
        // Reset on every resume along with the images.
        titleText.setText(R.string.card_add_hint_title_text);
        contentText.setText(R.string.card_add_hint_description_text_alt2);
    }

    /**
     * One handler for both the center picture and the add button, so either tap opens the same
     * store selection, tagged with the card-list-hint display source.
     */
    @OnClick({R.id.center_pic, R.id.add_card})
    public void showAddCard() {
        Intent intent = SelectStoreActivity.createIntent(
                getActivity(),
                MixpanelInterface.StoreListDisplayedDisplaySource.CARD_LIST_HINT
        );
        startActivity(intent);
    }

}
