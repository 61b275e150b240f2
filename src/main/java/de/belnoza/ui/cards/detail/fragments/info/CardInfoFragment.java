/*
 * Hosts the info tab of a card's detail screen. It inflates a layout with two slots, fills them
 * with a picture card and a notes card as child fragments, and adds a homepage menu entry.
 * Activity results arriving here are passed on to every child fragment. The homepage entry is
 * shown only when the card's provider has a non-empty website, and selecting it opens that address
 * in a viewing app.
 */
package de.belnoza.ui.cards.detail.fragments.info;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import de.belnoza.dagger.BaseComponent;
import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.detail.fragments.CardDetailBaseFragment;

import java.util.List;

public class CardInfoFragment extends CardDetailBaseFragment {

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

        View view = inflater.inflate(R.layout.card_info_fragment, container, false);
        ButterKnife.bind(this, view);

        // Null only on first creation. After recreation the child fragment manager restores both
        // children itself, so adding them again would stack duplicates in the slots.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.card_info_photo_card, new CardPicCardFragment());
            transaction.commit();

            transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.card_info_notes_card, new NotesCardFragment());
            transaction.commit();
        }
        // Required for onCreateOptionsMenu and onPrepareOptionsMenu to be called for this
        // fragment.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        List<Fragment> cardFragments = getChildFragmentManager().getFragments();
        if (cardFragments == null) {
            return;
        }

        // Each child receives every result, including ones it did not request, so children have to
        // check requestCode themselves.
        for (Fragment f : cardFragments) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreateOptionsMenu(
            final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.card_info_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem homepage = menu.findItem(R.id.menu_card_info_homepage);
        // TextUtils.isEmpty is true for both null and an empty string, so either one hides the
        // entry.
        boolean homepageExists = !TextUtils.isEmpty(dataProvider.getProvider().getWebsite());

        homepage.setVisible(homepageExists);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_card_info_homepage) {
            openHomepage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reached only from the menu entry, which onPrepareOptionsMenu hides when the website is
     * empty.
     */
    private void openHomepage() {
        String url = dataProvider.getProvider().getWebsite();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }
}
