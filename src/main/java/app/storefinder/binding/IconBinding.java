/*
 * Holds a LinearLayout container and its icon image view as final references assigned once at
 * construction.
 */
package app.storefinder.binding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import binding.LayoutBinding;

public final class IconBinding implements LayoutBinding {

    public final LinearLayout container;
    public final AppCompatImageView icon;

    public IconBinding(LinearLayout container, AppCompatImageView icon) {
        this.container = container;
        this.icon = icon;
    }
}
