package ui.bindings;

import android.widget.FrameLayout;

import com.github.chrisbanes.photoview.PhotoView;

import P2.a_2;

public final class PhotoFrameBinding implements a_2 {
    public final FrameLayout frameContainer;
    public final PhotoView photoView;

    /**
     * The photo view is passed first, although the frame is declared first among the fields.
     */
    public PhotoFrameBinding(PhotoView photoView, FrameLayout frameContainer) {
        this.photoView = photoView;
        this.frameContainer = frameContainer;
    }
}
