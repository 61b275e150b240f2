/*
 * Binds a page whose FrameLayout root holds a PhotoView: bind finds the photo view by ID, casts
 * the root to FrameLayout and keeps both, and getRoot hands back that frame.
 */
package ui.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;

import de.belnoza.belnoza.R;

public final class PhotoFrameBinding implements ViewBinding {
    public final FrameLayout frameContainer;
    public final PhotoView photoView;

    public PhotoFrameBinding(PhotoView photoView, FrameLayout frameContainer) {
        this.photoView = photoView;
        this.frameContainer = frameContainer;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return frameContainer;
    }

    /**
     * Binds layout leaflet_page_fragment, whose root is the frame container.
     */
    @NonNull
    public static PhotoFrameBinding bind(@NonNull View rootView) {
        PhotoView photoView = rootView.findViewById(R.id.photo_view);
        // Failing here with the missing ID's resource name means a layout without photo_view is
        // caught at bind time, not on first use.
        if (photoView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.photo_view));
        }
        // The constructor takes the photo view first and the frame second, the reverse of the
        // field order.
        return new PhotoFrameBinding(photoView, (FrameLayout) rootView);
    }
}
