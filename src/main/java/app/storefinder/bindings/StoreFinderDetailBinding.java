/*
 * Holds five final view references for a store detail screen, assigned once in the constructor and
 * read directly by callers: the info view, the opening hours view, the name and address texts, and
 * the toolbar.
 */
package app.storefinder.bindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import de.belnoza.belnoza.feature.storefinder.ui.DetailInfoView;
import de.belnoza.belnoza.feature.storefinder.ui.OpeningHoursView;

public final class StoreFinderDetailBinding implements binding.ViewBinding {
    public final DetailInfoView detailInfoView;
    public final MaterialTextView nameText;
    public final OpeningHoursView openingHoursView;
    public final MaterialTextView addressText;
    public final MaterialToolbar toolbar;

    /**
     * Parameters come in the same order as the fields; name and address are both MaterialTextView,
     * so passing them swapped still compiles.
     */
    public StoreFinderDetailBinding(
        DetailInfoView detailInfoView,
        MaterialTextView nameText,
        OpeningHoursView openingHoursView,
        MaterialTextView addressText,
        MaterialToolbar toolbar
    ) {
        this.detailInfoView = detailInfoView;
        this.nameText = nameText;
        this.openingHoursView = openingHoursView;
        this.addressText = addressText;
        this.toolbar = toolbar;
    }
}
