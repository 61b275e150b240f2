/*
 * Turns a click on a leaflet offer into an OpenOfferDetail action on the fragment's view model.
 * The action carries the offer's resource path and the index captured when the listener was built.
 * Fragment, offer and resource path are each checked for null in that order, and any null ends in
 * a throw before an action is sent.
 */
package offer.story.leaflet;

import android.view.View;

import app.offer.model.Offer;
import de.belnoza.syncclient.path.ResourcePath;
import o60.l_2;
import ui.mvi.BaseViewModel;

public final class OfferClickListener implements View.OnClickListener {
    public final SelroNiaLeafletFragment fragment;
    public final Offer.Leaflet offer;
    public final int offerId;

    public OfferClickListener(SelroNiaLeafletFragment selroNiaLeafletFragment, Offer.Leaflet leaflet, int offerId) {
        this.fragment = selroNiaLeafletFragment;
        this.offer = leaflet;
        this.offerId = offerId;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SelroNiaLeafletFragment.Companion companion = SelroNiaLeafletFragment.Companion;
        SelroNiaLeafletFragment selroNiaLeafletFragment = this.fragment;
        if (selroNiaLeafletFragment == null) {
            l_2.q("");
            throw null;
        }
        Offer.Leaflet offer = this.offer;
        if (offer == null) {
            l_2.q("$offer");
            throw null;
        }
        BaseViewModel viewModel = selroNiaLeafletFragment.getViewModel();
        // The index is the int fixed at construction, boxed here; it is not looked up again at
        // click time.
        Integer index = this.offerId;
        // The path is read from the offer only when the click happens. A null path aborts the
        // click after the view model has already been fetched.
        ResourcePath resourcePath = offer.resourcePath;
        if (resourcePath == null) {
            l_2.q("resourcePath");
            throw null;
        }
        viewModel.sendAction(new LeafletEvent.OpenOfferDetail(resourcePath, index));
    }
}
