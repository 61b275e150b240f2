/*
 * Carries the toolbar, the subtitle and description texts, the detail info view and the opening
 * hours view together, so they can be passed around as one object.
 */
package app.storefinder.bindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import de.belnoza.belnoza.feature.storefinder.ui.DetailInfoView;
import de.belnoza.belnoza.feature.storefinder.ui.OpeningHoursView;

/**
 * Plain holder for the views of the store details screen, assigned once and never reassigned.
 */
public final class StoreFinderDetailsBinding {
    public final DetailInfoView detailInfoView;
    public final MaterialTextView descriptionText;
    public final OpeningHoursView openingHoursView;
    public final MaterialTextView subtitleText;
    public final MaterialToolbar toolbar;

    /**
     * Arguments are stored with no null checks. descriptionText and subtitleText share a type, so
     * swapping them at a call site still compiles and only shows up on screen.
     */
    public StoreFinderDetailsBinding(
        DetailInfoView detailInfoView,
        MaterialTextView descriptionText,
        OpeningHoursView openingHoursView,
        MaterialTextView subtitleText,
        MaterialToolbar toolbar
    ) {
        this.detailInfoView = detailInfoView;
        this.descriptionText = descriptionText;
        this.openingHoursView = openingHoursView;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }
}
