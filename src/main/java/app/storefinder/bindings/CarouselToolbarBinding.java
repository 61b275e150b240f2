/*
 * Holds a Carousel and a Toolbar together so both are reachable through one object; it does no
 * work of its own.
 */
package app.storefinder.bindings;

import androidx.appcompat.widget.Toolbar;

import com.airbnb.epoxy.Carousel;

public final class CarouselToolbarBinding {
    public final Carousel carousel;
    public final Toolbar toolbar;

    public CarouselToolbarBinding(Carousel carousel, Toolbar toolbar) {
        this.carousel = carousel;
        this.toolbar = toolbar;
    }
}
