/*
 * View binding for a row made of a LinearLayout that holds one icon image view.
 */
package app.storefinder.bindings;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class IconRowBinding implements ViewBinding {

    public final LinearLayout container;

    public final AppCompatImageView icon;

    public IconRowBinding(
        LinearLayout container,
        AppCompatImageView icon
    ) {
        this.container = container;
        this.icon = icon;
    }

    /**
     * The container is the binding's root, and the icon is reached through its own field.
     */
    @Override
    public LinearLayout getRoot() {
        return container;
    }
}
