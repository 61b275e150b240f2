/*
 * Binds two ImageViews found by ID under a root view; the root itself is not kept, so the binding
 * holds only the two images.
 */
package ui.bindings;

import android.view.View;
import android.widget.ImageView;

import de.belnoza.belnoza.R;

import viewbinding.ViewBinding;

public final class TwoImageBinding implements ViewBinding {
    public final ImageView firstImage;
    public final ImageView secondImage;

    public TwoImageBinding(ImageView firstImage, ImageView secondImage) {
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

    /**
     * Binds layout viewgroup_two_images.
     */
    public static TwoImageBinding bind(View rootView) {
        ImageView firstImage = rootView.findViewById(R.id.first_image);
        ImageView secondImage = rootView.findViewById(R.id.second_image);
        // Both lookups run before this one check, so the message names the root but not which
        // image is missing.
        if (firstImage == null || secondImage == null) {
            // A root with no ID has no resource name to look up, so its toString is used instead.
            throw new NullPointerException("Missing required view in " + (rootView.getId() == View.NO_ID ? rootView.toString() : rootView.getResources().getResourceName(rootView.getId())));
        }
        return new TwoImageBinding(firstImage, secondImage);
    }
}
