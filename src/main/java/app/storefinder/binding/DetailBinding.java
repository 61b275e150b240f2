/*
 * Keeps the store detail screen's views as final references set once: an info view, a toolbar,
 * title and address text views, and an opening hours view.
 */
package app.storefinder.binding;

import binding.LayoutBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import de.belnoza.belnoza.feature.storefinder.ui.DetailInfoView;
import de.belnoza.belnoza.feature.storefinder.ui.OpeningHoursView;

public final class DetailBinding implements LayoutBinding {

    public final DetailInfoView detailInfoView;
    public final MaterialToolbar toolbar;
    public final MaterialTextView titleView;
    public final OpeningHoursView openingHoursView;
    public final MaterialTextView addressView;

    /**
     * The constructor takes the toolbar last although the fields list it second, so arguments
     * follow constructor order. titleView and addressView share a type and can be swapped without
     * a compile error.
     */
    public DetailBinding(DetailInfoView detailInfoView, MaterialTextView titleView, OpeningHoursView openingHoursView, MaterialTextView addressView, MaterialToolbar toolbar) {
        this.detailInfoView = detailInfoView;
        this.titleView = titleView;
        this.openingHoursView = openingHoursView;
        this.addressView = addressView;
        this.toolbar = toolbar;
    }
}
