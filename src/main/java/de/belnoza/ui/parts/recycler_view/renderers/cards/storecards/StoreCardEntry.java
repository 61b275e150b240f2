/*
 * Holds the data for one store card row in the recycler list: the card, its label, a logo request
 * built from the store, whether the store has a preset logo, the selection state and an optional
 * stream of points states. The renderer reads these getters when it binds a row. It compares the
 * label, the selection and the logo request to tell whether a row's content changed.
 */
package de.belnoza.ui.parts.recycler_view.renderers.cards.storecards;

import android.support.annotation.NonNull;

import de.belnoza.db.StoreCard;
import de.belnoza.greendomain.Store;
import de.belnoza.services.pictures.StoreLogoRequest;
import de.belnoza.services.points.PointsState;
import de.belnoza.ui.parts.recycler_view.Renderable;

import rx.Observable;

public class StoreCardEntry implements Renderable {

    private StoreCard card;
    private String label;
    private StoreLogoRequest logoRequest;
    private boolean presetStoreLogo = true;
    private boolean selected = false;
    /**
     * May be null, and then the row shows only its label.
     */
    private Observable<PointsState> pointsObservable;
    private final Store store;

    public StoreCardEntry(@NonNull StoreCard card, String label, Observable<PointsState> pointsObservable, @NonNull Store store, boolean selected) {
        this.card = card;
        this.label = label;
        this.logoRequest = StoreLogoRequest.forStore(store);
        // A store flagged as custom gets false here, and the renderer then passes true as the
        // second argument of StoreLogoBannerDrawable.
        this.presetStoreLogo = !store.getIsCustom();
        this.selected = selected;
        this.pointsObservable = pointsObservable;
        this.store = store;
    }

    public StoreCard getCard() {
        return card;
    }

    public String getLabel() {
        return label;
    }

    public StoreLogoRequest getLogoRequest() {
        return logoRequest;
    }

    /**
     * Whether the logo is a preset store logo or some other picture
     */
    public boolean hasPresetStoreLogo() {
        return presetStoreLogo;
    }

    public boolean isSelected() {
        return selected;
    }

    public Observable<PointsState> getPointsObservable() {
        return pointsObservable;
    }

    public Store getStore() {
        return store;
    }
}
